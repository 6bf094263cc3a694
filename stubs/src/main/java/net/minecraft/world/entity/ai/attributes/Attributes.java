// Stand-in for the game's Attributes: the ones rainbow gear changes, with player base values.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class Attributes {
    private Attributes() {}

    public static final Holder<Attribute> ARMOR = of("armor", 0.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = of("armor_toughness", 0.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = of("knockback_resistance", 0.0);
    /**
     * Player base value; the game's attribute default is 2.0.
     */
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 1.0);
    public static final Holder<Attribute> ATTACK_SPEED = of("attack_speed", 4.0);

    private static Holder<Attribute> of(String name, double base) {
        return new Holder.Reference<>(Identifier.withDefaultNamespace(name), new Attribute(base));
    }
}
