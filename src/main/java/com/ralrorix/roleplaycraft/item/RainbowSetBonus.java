package com.ralrorix.roleplaycraft.item;

import com.ralrorix.roleplaycraft.RoleplayCraft;
import com.ralrorix.roleplaycraft.config.RPCConfig;
import com.ralrorix.roleplaycraft.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * The Rainbow set's full-set bonus: while all four pieces are worn, the configured
 * effects are kept applied and an optional rainbow particle trail is drawn. Effects
 * that look like they came from elsewhere (stronger, infinite, or outside our duration
 * window) are left alone.
 */
public final class RainbowSetBonus {

    /** Duration given to every applied bonus effect. */
    private static final int AMBIENT_DURATION = 36_000;

    /** Re-apply once the remaining duration drops below this. */
    private static final int REFRESH_BELOW = 18_000;

    /** Lowest remaining duration at which an effect still looks like one we applied. */
    private static final int OURS_MIN_DURATION = 10_000;

    /** Consecutive ticks without the full set before the bonus effects come off. */
    private static final int GRACE_TICKS = 10;

    /** One configured entry: the effect and its amplifier (already 0-based). */
    private record Bonus(Holder<MobEffect> effect, int amplifier) {}

    /** Per-player wear bookkeeping; {@code applied} holds the effects this class granted. */
    private static final class WearState {
        boolean active;
        int misses;
        final Set<Holder<MobEffect>> applied = new HashSet<>();
    }

    /** Parsed {@code fullSetEffects}; {@link #rebuild()} clears it so it is parsed again. */
    private static volatile List<Bonus> bonuses = null;

    /**
     * Keyed by UUID; an entry is removed only when a tick sees its player removed.
     */
    private static final Map<UUID, WearState> STATE = new ConcurrentHashMap<>();

    private RainbowSetBonus() {}

    /** Forget the parsed effect list; the next read re-parses the config. */
    public static void rebuild() {
        bonuses = null;
    }

    private static List<Bonus> bonuses() {
        // The volatile field is read once into a local so a concurrent rebuild cannot null it
        // mid-read; a race just parses twice.
        List<Bonus> b = bonuses;
        if (b != null) return b;
        List<Bonus> out = new ArrayList<>();
        for (String raw : RPCConfig.get(RPCConfig.SET_EFFECTS)) {
            // Null and blank entries are ignored.
            String s = raw == null ? "" : raw.trim();
            if (s.isEmpty()) continue;
            // Entry format: "effect_id" or "effect_id|level".
            String idPart = s;
            int level = 1;
            int bar = s.indexOf('|');
            if (bar >= 0) {
                // "speed|" leaves an empty level, which fails to parse, so the entry is skipped.
                idPart = s.substring(0, bar).trim();
                try {
                    level = Integer.parseInt(s.substring(bar + 1).trim());
                } catch (NumberFormatException e) {
                    RoleplayCraft.LOG.warn("fullSetEffects: '{}' has a level that is not a whole number; skipped", s);
                    continue;
                }
            }
            // tryParse returns null for malformed text; a name without a namespace resolves under
            // minecraft.
            Identifier id = Identifier.tryParse(idPart);
            Holder.Reference<MobEffect> holder =
                id == null ? null : BuiltInRegistries.MOB_EFFECT.get(id).orElse(null);
            if (holder == null) {
                RoleplayCraft.LOG.warn("fullSetEffects: unknown effect '{}'; skipped", idPart);
                continue;
            }
            // Levels are clamped to 1..256 and made 0-based. "speed|2" gives amplifier 1,
            // "speed|0" gives 0 and "speed|999" gives 255.
            out.add(new Bonus(holder, Mth.clamp(level, 1, 256) - 1));
        }
        // An empty result is cached as well, so an empty setting is not re-parsed every tick.
        bonuses = List.copyOf(out);
        return bonuses;
    }

    /** True when every armor slot holds the matching Rainbow piece. */
    public static boolean wearsFullSet(Player player) {
        return isPiece(player, EquipmentSlot.HEAD, ModItems.RAINBOW_HELMET.get())
            && isPiece(player, EquipmentSlot.CHEST, ModItems.RAINBOW_CHESTPLATE.get())
            && isPiece(player, EquipmentSlot.LEGS, ModItems.RAINBOW_LEGGINGS.get())
            && isPiece(player, EquipmentSlot.FEET, ModItems.RAINBOW_BOOTS.get());
    }

    private static boolean isPiece(Player player, EquipmentSlot slot, Item item) {
        ItemStack stack = player.getItemBySlot(slot);
        return !stack.isEmpty() && stack.is(item);
    }

    /** Server-side player tick: keeps the set effects applied, draws the trail, and
     *  removes the effects once the set has been off for the grace period. */
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        RainbowStats.refreshIfStale(player);
        // A removed player's per-player records are dropped so neither map keeps them.
        if (player.isRemoved()) {
            RainbowStats.forget(player);
            STATE.remove(player.getUUID());
            return;
        }
        WearState state = STATE.computeIfAbsent(player.getUUID(), u -> new WearState());
        // Turning the bonus off in config counts as not wearing the set, so the effects come off
        // after the grace period.
        boolean want = wearsFullSet(player)
            && RPCConfig.get(RPCConfig.SET_BONUS_ENABLED);
        if (want) {
            state.misses = 0;
            // Apply at once when the set goes on, then once a second.
            if (!state.active || player.tickCount % 20 == 0) apply(player, state);
            state.active = true;
            if (RPCConfig.get(RPCConfig.SET_TRAIL)
                && player.tickCount % RPCConfig.get(RPCConfig.TRAIL_INTERVAL) == 0) {
                trail(player);
            }
        } else if (state.active) {
            // misses counts consecutive ticks and resets whenever the set is worn again. At 20
            // ticks a second, 10 misses is half a second.
            state.misses++;
            if (state.misses >= GRACE_TICKS) {
                clear(player, state);
                state.active = false;
                state.misses = 0;
            }
        }
    }

    /** Applies or refreshes every configured effect we manage, and removes earlier
     *  grants that are no longer configured. */
    private static void apply(ServerPlayer player, WearState state) {
        boolean particles = RPCConfig.get(RPCConfig.SET_EFFECT_PARTICLES);
        boolean icons = RPCConfig.get(RPCConfig.SET_EFFECT_ICONS);
        Set<Holder<MobEffect>> still = new HashSet<>();
        for (Bonus b : bonuses()) {
            still.add(b.effect());
            MobEffectInstance cur = player.getEffect(b.effect());
            // Effects that look like they came from elsewhere are skipped and are not recorded in
            // applied.
            if (cur != null && !shouldManage(cur, b, state)) continue;
            // Besides expiry and weaker amplifiers, a mismatch in the ambient, particle or icon
            // flags also re-adds the effect, so toggling those settings takes effect on the next
            // apply. Checked once a second, a grant is renewed about 18,000 ticks after it was
            // added.
            boolean stale = cur == null || cur.getAmplifier() < b.amplifier()
                || cur.getDuration() < REFRESH_BELOW || !cur.isAmbient()
                || cur.isVisible() != particles || cur.showIcon() != icons;
            if (stale) {
                player.addEffect(new MobEffectInstance(b.effect(), AMBIENT_DURATION,
                    b.amplifier(), true, particles, icons));
            }
            // The effect is recorded even when it was fresh enough to leave alone.
            state.applied.add(b.effect());
        }
        // The config shrank or a name went unresolvable: let go of the stale grants.
        for (Holder<MobEffect> was : new ArrayList<>(state.applied)) {
            if (!still.contains(was)) {
                MobEffectInstance cur = player.getEffect(was);
                // The record is dropped even when the effect stays, because it now looks foreign.
                if (cur != null && looksLikeOurs(cur)) player.removeEffect(was);
                state.applied.remove(was);
            }
        }
    }

    /** Whether an existing effect may be replaced by ours: never a stronger or infinite
     *  one; always one we granted or that looks like ours at the same amplifier; else
     *  only a short one (at most 400 ticks left). */
    private static boolean shouldManage(MobEffectInstance cur, Bonus b, WearState state) {
        // Checks run in order. A stronger or infinite effect is kept even if this class granted
        // that effect before.
        if (cur.getAmplifier() > b.amplifier()) return false;
        if (cur.isInfiniteDuration()) return false;
        if (state.applied.contains(b.effect())) return true;
        if (looksLikeOurs(cur) && cur.getAmplifier() == b.amplifier()) return true;
        // For example, a 300-tick effect at the same or a lower amplifier is overwritten by the
        // 36,000-tick grant.
        return cur.getDuration() <= 400
            && cur.getAmplifier() <= b.amplifier();
    }

    /** A finite effect whose remaining duration lies within the window our grants use. */
    private static boolean looksLikeOurs(MobEffectInstance cur) {
        // The window is 10,000 to 36,000 ticks. A fresh grant starts at 36,000 and is refreshed
        // below 18,000, so ours stay inside it. A 9,600-tick effect falls below the window.
        return !cur.isInfiniteDuration()
            && cur.getDuration() <= AMBIENT_DURATION
            && cur.getDuration() >= OURS_MIN_DURATION;
    }

    /** Removes the bonus effects that we applied or that look like ours. */
    private static void clear(ServerPlayer player, WearState state) {
        for (Bonus b : bonuses()) {
            // Effects not in applied are also checked. STATE lives only in memory, so grants made
            // before it was lost are still found by their shape.
            if (!state.applied.contains(b.effect()) && !currentLooksLikeOurs(player, b)) continue;
            MobEffectInstance cur = player.getEffect(b.effect());
            if (cur != null && cur.getAmplifier() == b.amplifier() && looksLikeOurs(cur)) {
                player.removeEffect(b.effect());
            }
        }
        state.applied.clear();
    }

    /** Whether the player's current effect matches the bonus amplifier and looks like ours. */
    private static boolean currentLooksLikeOurs(ServerPlayer player, Bonus b) {
        MobEffectInstance cur = player.getEffect(b.effect());
        return cur != null && cur.getAmplifier() == b.amplifier() && looksLikeOurs(cur);
    }

    /** Coloured dust at the player's feet, its hue cycling with the tick count. */
    private static void trail(ServerPlayer player) {
        ServerLevel level = player.level();
        // The hue steps through a full cycle every 120 ticks (6 seconds), ranging from 0 up to but
        // not including 1.
        float hue = (player.tickCount % 120) / 120.0f;
        int rgb = Mth.hsvToRgb(hue, 0.85f, 1.0f);
        // Three particles, 0.2 blocks above the feet, spread 0.25 horizontally and 0.1 vertically,
        // with zero speed.
        level.sendParticles(new DustParticleOptions(rgb, 1.0f),
            player.getX(), player.getY() + 0.2, player.getZ(), 3, 0.25D, 0.1D, 0.25D, 0.0D);
    }
}
