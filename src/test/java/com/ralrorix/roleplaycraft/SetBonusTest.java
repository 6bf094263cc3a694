/*
 * Equips the four rainbow armour pieces on alice and advances the level tick by tick to check the
 * full-set bonus. It checks the effects granted while the set is worn, the dust trail, and how
 * long effects last once a piece comes off. It also checks the config switch and the parsing of
 * "id|level" entries. Further checks cover how the bonus treats effects the player already had,
 * and that an edited config file is picked up. Effects live on the player between ticks, so each
 * assertion depends on how many ticks have run since the last equipment or config change.
 */
package com.ralrorix.roleplaycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrorix.roleplaycraft.config.RPCConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class SetBonusTest extends ModTest {
    private static Holder<MobEffect> effect(String name) {
        // Looks up a vanilla effect by path; orElseThrow fails the test at once on a misspelt
        // name.
        return BuiltInRegistries.MOB_EFFECT.get(Identifier.withDefaultNamespace(name)).orElseThrow();
    }

    private static void wearFullSet(ServerPlayer p) {
        p.setItemSlot(EquipmentSlot.HEAD, stack("roleplaycraft:rainbow_helmet", 1));
        p.setItemSlot(EquipmentSlot.CHEST, stack("roleplaycraft:rainbow_chestplate", 1));
        p.setItemSlot(EquipmentSlot.LEGS, stack("roleplaycraft:rainbow_leggings", 1));
        p.setItemSlot(EquipmentSlot.FEET, stack("roleplaycraft:rainbow_boots", 1));
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    @Test
    void fullSetGrantsTheEffectsAndTheTrailThenRemovesThemAfterTheGrace() {
        wearFullSet(alice);
        ticks(4);
        MobEffectInstance speed = alice.getEffect(effect("speed"));
        // Amplifier 1 is the effect's second level.
        assertEquals(1, speed.getAmplifier());
        assertTrue(speed.isAmbient());
        // Bonus effects are ambient and show neither particles nor an icon.
        assertFalse(speed.isVisible() || speed.showIcon());
        assertEquals(0, alice.getEffect(effect("night_vision")).getAmplifier());
        // The first recorded particle must be a dust particle, the trail drawn while the set is
        // worn.
        assertTrue(level.particles.get(0) instanceof DustParticleOptions);
        alice.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // With the helmet off, strength must still be present after nine ticks and gone on the
        // tenth. This pins the grace period to exactly ten ticks.
        ticks(9);
        assertNotNull(alice.getEffect(effect("strength")));
        ticks(1);
        assertNull(alice.getEffect(effect("strength")));
        // Bob never wore the set, so the bonus must not spill onto other players.
        assertNull(bob.getEffect(effect("strength")));
    }

    @Test
    void disablingTheBonusRemovesTheEffects() {
        wearFullSet(alice);
        ticks(1);
        set(RPCConfig.SET_BONUS_ENABLED, false);
        // Ten ticks is the grace length measured above, enough for a disabled bonus to clear its
        // effects.
        ticks(10);
        assertNull(alice.getEffect(effect("speed")));
    }

    @Test
    void malformedEntriesAreSkippedAndLevelsClamped() {
        set(RPCConfig.SET_EFFECTS, List.of("", "bogus:nope", "speed|x", "Not An Id|2", "haste|999", "luck|"));
        wearFullSet(alice);
        ticks(1);
        // Level 999 is clamped rather than rejected, and the amplifier lands on 255.
        assertEquals(255, alice.getEffect(effect("haste")).getAmplifier());
        // "speed|x" and "luck|" are skipped rather than given a default level.
        assertNull(alice.getEffect(effect("speed")));
        assertNull(alice.getEffect(effect("luck")));
    }

    @Test
    void strongerInfiniteAndForeignEffectsAreLeftAlone() {
        // The pre-existing effects are a stronger speed, an infinite strength, and regeneration
        // and night vision at amplifier 0 with short and long durations.
        alice.addEffect(new MobEffectInstance(effect("speed"), 600, 3));
        alice.addEffect(new MobEffectInstance(effect("strength"), -1, 0));
        alice.addEffect(new MobEffectInstance(effect("regeneration"), 300, 0));
        alice.addEffect(new MobEffectInstance(effect("night_vision"), 5000, 0));
        wearFullSet(alice);
        ticks(1);
        assertEquals(3, alice.getEffect(effect("speed")).getAmplifier());
        assertTrue(alice.getEffect(effect("strength")).isInfiniteDuration());
        // The short regeneration was taken over by the bonus (now ambient), while the long night
        // vision stayed as it was.
        assertTrue(alice.getEffect(effect("regeneration")).isAmbient());
        assertFalse(alice.getEffect(effect("night_vision")).isAmbient());
        alice.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        ticks(10);
        assertNotNull(alice.getEffect(effect("speed")));
        assertNotNull(alice.getEffect(effect("night_vision")));
        // After the grace period only the effect the bonus took over is removed; the others
        // belonged to the player and stay.
        assertNull(alice.getEffect(effect("regeneration")));
    }

    @Test
    void aStrongerEffectGivenWhileWornIsKept() {
        wearFullSet(alice);
        ticks(1);
        // A stronger speed arrives while the set is worn; twenty further ticks of bonus refreshes
        // must not lower it.
        alice.addEffect(new MobEffectInstance(effect("speed"), 12_000, 4));
        ticks(20);
        assertEquals(4, alice.getEffect(effect("speed")).getAmplifier());
    }

    @Test
    void anEditedEffectListIsPickedUpOnReload() throws Exception {
        // The first registered config's file, which the command below writes to disk.
        Path file = HOST.container.getConfigs().get(0).getSpec().file();
        cmd("roleplaycraft fullSetEffects speed|2");
        wearFullSet(alice);
        ticks(1);
        assertNotNull(alice.getEffect(effect("speed")));
        // The exact text matched here must be what the command wrote; if it differs, replace
        // changes nothing and the assertion on jump boost fails.
        Files.writeString(file, Files.readString(file).replace("fullSetEffects = [\"speed|2\"]", "fullSetEffects = [\"jump_boost|1\"]"));
        HOST.reloadChanged();
        // Moves alice's tickCount to 19, so the single tick that follows brings it to 20; the
        // reloaded list must take effect on that tick.
        alice.tickCount = 19;
        level.tick();
        assertNotNull(alice.getEffect(effect("jump_boost")));
        assertNull(alice.getEffect(effect("speed")));
    }
}
