// Stand-in for the game's Player (with the living-entity parts it needs): inventory, equipment, effects, attributes.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends Entity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final AttributeMap attributes = new AttributeMap();
    /** Overlay (action bar) messages sent to this player, oldest first. */
    public final List<Component> overlayMessages = new ArrayList<>();
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile profile) {
        super(level, profile.id());
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(0, stack);
        else equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean addEffect(MobEffectInstance instance) {
        // Replaces any existing instance of the effect and always accepts the new one; the game
        // merges into the existing one and can refuse it.
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    /**
     * Records the message in overlayMessages instead of sending it to the client.
     */
    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    public void drop(ItemStack stack, boolean randomly, Prediction prediction) {
        // Ignores randomly and prediction and pops the stack at the block position; the game
        // throws the stack from the player.
        Block.popResource(level, blockPosition(), stack);
    }

    /** One game tick: equipment changes, item ticks, effect durations, then PlayerTickEvent.Post. */
    public void tick() {
        tickCount++;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = getItemBySlot(slot);
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            if (ItemStack.matches(now, before)) continue;
            before.forEachModifier(slot, (attribute, modifier) -> {
                AttributeInstance inst = attributes.getInstance(attribute);
                if (inst != null) inst.removeModifier(modifier.id());
            });
            now.forEachModifier(slot, (attribute, modifier) -> {
                AttributeInstance inst = attributes.getInstance(attribute);
                if (inst == null) return;
                inst.removeModifier(modifier.id());
                inst.addTransientModifier(modifier);
            });
            lastEquipment.put(slot, now.copy());
        }
        if (level instanceof ServerLevel server) {
            for (int i = 0; i < inventory.getContainerSize(); i++) inventory.getItem(i).inventoryTick(server, this, null);
            equipment.forEach((slot, stack) -> stack.inventoryTick(server, this, slot));
        }
        effects.values().removeIf(e -> !e.tick());
        // Only the Post event is posted; NeoForge also posts PlayerTickEvent.Pre before the tick's
        // work.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
