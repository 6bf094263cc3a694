// Stand-in for the game's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;

public final class DamageTypeTags {
    private DamageTypeTags() {}

    public static final TagKey<DamageSource.Type> IS_FIRE = TagKey.create(
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("damage_type")),
            Identifier.withDefaultNamespace("is_fire"));
}
