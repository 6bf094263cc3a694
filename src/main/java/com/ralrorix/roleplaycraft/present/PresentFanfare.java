/*
 * Plays the present-opening effect at a point, server side, and only while the fanfare setting is
 * on. It plays one launch sound, then a configured number of bursts, each at a random spot above
 * the point with firework particles, three batches of coloured dust and a blast sound, then a
 * closing twinkle. PresentBlockEntity and PresentItem both call it when a present opens.
 */
package com.ralrorix.roleplaycraft.present;

import com.ralrorix.roleplaycraft.config.RPCConfig;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Shared open-effect: server-sent firework particles, coloured dust confetti and firework
 * sounds, played when a present is opened.
 */
public final class PresentFanfare {

    private PresentFanfare() {}

    // Confetti colours as 0xRRGGBB.
    private static final int[] COLOURS = {
        0xFF0000, 0xFF8000, 0xFFE000, 0x20D020,
        0x2060FF, 0x5B3FD9, 0xA24BE0, 0xFFFFFF
    };

    public static void play(ServerLevel level, double x, double y, double z) {
        if (!RPCConfig.get(RPCConfig.PRESENT_FANFARE)) return;
        RandomSource random = level.getRandom();
        // Clamped to at least one burst, so a configured 0 or negative value still gives one:
        // config 0 gives Math.max(1, 0) = 1.
        int bursts = Math.max(1, RPCConfig.get(RPCConfig.PRESENT_FANFARE_BURSTS));

        level.playSound(null, x, y, z, SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.BLOCKS, 1.0f, 1.0f);
        for (int b = 0; b < bursts; b++) {
            // nextDouble is in [0, 1), so each burst lands up to 0.75 either side of the point
            // horizontally and between 1.2 and 2.5 above it.
            double bx = x + (random.nextDouble() - 0.5) * 1.5;
            double by = y + 1.2 + random.nextDouble() * 1.3; // airburst height
            double bz = z + (random.nextDouble() - 0.5) * 1.5;
            level.sendParticles(ParticleTypes.FIREWORK, bx, by, bz, 40, 0.15, 0.15, 0.15, 0.12);
            // Coloured dust confetti.
            for (int c = 0; c < 3; c++) {
                // Each dust batch draws its own colour, so one burst may show a colour twice.
                int colour = COLOURS[random.nextInt(COLOURS.length)];
                level.sendParticles(new DustParticleOptions(colour, 1.4f), bx, by, bz, 18, 0.6, 0.6, 0.6, 0.0);
            }
            // Alternate large and normal blasts with a slightly varied pitch.
            level.playSound(null, bx, by, bz,
                    b % 2 == 0 ? SoundEvents.FIREWORK_ROCKET_LARGE_BLAST : SoundEvents.FIREWORK_ROCKET_BLAST,
                    SoundSource.BLOCKS, 2.0f, 0.9f + random.nextFloat() * 0.3f);
        }
        level.playSound(null, x, y + 1.5, z, SoundEvents.FIREWORK_ROCKET_TWINKLE, SoundSource.BLOCKS, 1.5f, 1.0f);
    }
}
