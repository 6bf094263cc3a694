// Stand-in for the game's DamageSource: only its damage type id.
package net.minecraft.world.damagesource;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public record DamageSource(Identifier type) {
    /** Marker for the damage type registry. */
    public interface Type {}

    public boolean is(TagKey<Type> tag) {
        return tag.contains(type);
    }
}
