// Stand-in for the game's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final ParticleOptions FIREWORK = new ParticleOptions() {
        @Override
        public String toString() {
            return "minecraft:firework";
        }
    };
}
