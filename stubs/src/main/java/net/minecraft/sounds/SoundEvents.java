// Stand-in for the game's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    private SoundEvents() {}

    /**
     * The game holds this one as a Holder, not a bare SoundEvent.
     */
    public static final SoundEvent ARMOR_EQUIP_NETHERITE = of("item.armor.equip_netherite");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = of("entity.firework_rocket.launch");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = of("entity.firework_rocket.blast");
    public static final SoundEvent FIREWORK_ROCKET_LARGE_BLAST = of("entity.firework_rocket.large_blast");
    public static final SoundEvent FIREWORK_ROCKET_TWINKLE = of("entity.firework_rocket.twinkle");

    private static SoundEvent of(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
