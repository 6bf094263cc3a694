/*
 * Tests presents end to end through player actions on the test level. It covers placing a crafted
 * present, opening it as owner, bursting it as another player, breaking it, and saving and loading
 * its block entity. It also covers using a present from the hand, pulling from it through the item
 * capability, and the menu's slot and stack rules. placed and rightClick set up the common case,
 * where the owner places a present on top of BELOW so that it stands at POS.
 */
package com.ralrorix.roleplaycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrorix.roleplaycraft.config.RPCConfig;
import com.ralrorix.roleplaycraft.present.PresentBlockEntity;
import com.ralrorix.roleplaycraft.present.PresentKind;
import com.ralrorix.roleplaycraft.present.PresentMenu;
import com.ralrorix.roleplaycraft.present.PresentOwner;
import com.ralrorix.roleplaycraft.registry.ModPresents;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.item.WorldlyContainerWrapper;

import org.junit.jupiter.api.Test;

class PresentTest extends ModTest {
    /**
     * Clicking the top face of BELOW puts the new block at POS.
     */
    private static final BlockPos BELOW = POS.offset(0, -1, 0);

    /** {@code owner} crafts a present, places it and puts {@code contents} in its first slot. */
    private PresentBlockEntity placed(String id, ServerPlayer owner, ItemStack contents) {
        ItemStack present = stack(id, 1);
        // onCraftedBy records the crafter as owner, and placing carries that owner into the block
        // entity.
        present.onCraftedBy(owner);
        owner.setItemSlot(EquipmentSlot.MAINHAND, present);
        owner.gameMode.useItemOn(owner, level, present, InteractionHand.MAIN_HAND, new BlockHitResult(BELOW, Direction.UP));
        PresentBlockEntity be = (PresentBlockEntity) level.getBlockEntity(POS);
        // Contents go straight into the block entity, not through the menu.
        be.setItem(0, contents);
        return be;
    }

    private void rightClick(ServerPlayer player) {
        // Uses whatever the main hand holds; with an empty hand the click reaches the block's
        // useWithoutItem.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(POS, Direction.UP));
    }

    @Test
    void nonOwnerRightClickBurstsThePresentIntoTheirInventory() {
        PresentBlockEntity be = placed("roleplaycraft:basic_present", alice, stack("minecraft:diamond", 1));
        // Placing kept the crafter as owner and used up the held present.
        assertEquals(alice.getUUID(), be.owner().id());
        assertTrue(alice.getMainHandItem().isEmpty());
        // bob is not the owner, so under the default auto delivery the diamond lands in his first
        // inventory slot, the block is removed with a launch sound, and nothing falls to the
        // ground.
        rightClick(bob);
        assertEquals("1 minecraft:diamond", bob.getInventory().getItem(0).toString());
        assertEquals("You opened a present from Alice!", bob.overlayMessages.get(0).getString());
        assertTrue(level.sounds.contains(SoundEvents.FIREWORK_ROCKET_LAUNCH));
        assertTrue(level.getBlockState(POS).isAir());
        assertEquals(List.of(), level.drops);
    }

    @Test
    void ownerRightClickOpensTheMenuWithTheTierSlots() {
        set(RPCConfig.BLUE_RED_PRESENT_SLOTS, 3);
        placed("roleplaycraft:present_type_2", alice, stack("minecraft:diamond", 1));
        rightClick(alice);
        assertInstanceOf(PresentMenu.class, alice.containerMenu);
        assertEquals(3, ((PresentMenu) alice.clientMenu).presentSlots());
        assertEquals(3 + 36, alice.clientMenu.slots.size());
        // The owner opening plays no sound.
        assertTrue(level.sounds.isEmpty());
        set(RPCConfig.PRESENT_DELIVERY, RPCConfig.PresentDelivery.ground);
        rightClick(bob);
        assertEquals("1 minecraft:diamond", level.drops.get(0).toString());
        assertTrue(bob.getInventory().isEmpty());
    }

    @Test
    void breakingGivesTheOwnerThePresentBackAndBurstsForOthers() {
        placed("roleplaycraft:basic_present", alice, stack("minecraft:diamond", 1));
        // The owner breaking gets a single drop: the present item, still naming its owner.
        alice.gameMode.destroyBlock(POS);
        ItemStack back = level.drops.get(0);
        assertEquals(1, level.drops.size());
        assertEquals("Alice", back.get(ModPresents.OWNER.get()).name());
        // Placed again, the returned present still holds its owner and contents.
        bob.setItemSlot(EquipmentSlot.MAINHAND, back);
        // The other player places the returned item, and the new block entity takes the diamond
        // from the item's components.
        bob.gameMode.useItemOn(bob, level, back, InteractionHand.MAIN_HAND, new BlockHitResult(BELOW, Direction.UP));
        PresentBlockEntity again = (PresentBlockEntity) level.getBlockEntity(POS);
        assertEquals("1 minecraft:diamond", again.getItem(0).toString());
        level.drops.clear();
        // Owner-only is on by default, so a non-owner breaking it bursts it: only the diamond
        // drops, with a twinkle sound.
        bob.gameMode.destroyBlock(POS);
        assertEquals(List.of("1 minecraft:diamond"), level.drops.stream().map(ItemStack::toString).toList());
        assertTrue(level.sounds.contains(SoundEvents.FIREWORK_ROCKET_TWINKLE));
    }

    @Test
    void contentsOwnerAndBurstFlagSurviveSaveAndLoad() {
        PresentBlockEntity be = placed("roleplaycraft:present_type_1", alice, stack("minecraft:diamond", 5));
        // The first pull from below plays the burst sound once, as the automation test shows, so
        // the save has to remember that the present was opened.
        level.getCapability(Capabilities.Item.BLOCK, POS, Direction.DOWN).extract(0, 1);
        ValueOutput saved = be.saveWithoutMetadata();
        level.removeBlock(POS, false);
        level.setBlock(POS, be.getBlockState(), 3);
        PresentBlockEntity loaded = (PresentBlockEntity) level.getBlockEntity(POS);
        // Loading into the fresh block entity restores 4 diamonds and the owner.
        loaded.loadWithComponents(new ValueInput(saved.json()));
        assertEquals("4 minecraft:diamond", loaded.getItem(0).toString());
        assertEquals(new PresentOwner(alice.getUUID(), "Alice"), loaded.owner());
        // Emptying it by hand and running the tick that the block entity would schedule removes
        // the block, which shows the opened state came back through the load.
        loaded.removeItem(0, 4);
        level.scheduleTick(POS, be.getBlockState().getBlock(), 1);
        level.tick();
        assertTrue(level.getBlockState(POS).isAir());
    }

    @Test
    void heldPresentOpensForOthersAndTellsTheOwnerToPlaceIt() {
        ItemStack present = stack("roleplaycraft:present_type_3", 1);
        // The tooltip's last line reads Unclaimed until onCraftedBy sets an owner.
        assertEquals("Unclaimed", tooltip(present));
        present.onCraftedBy(alice);
        assertEquals("From Alice", tooltip(present));
        present.set(net.minecraft.core.component.DataComponents.CONTAINER,
                net.minecraft.world.item.component.ItemContainerContents.fromItems(List.of(stack("minecraft:diamond", 2))));
        alice.setItemSlot(EquipmentSlot.MAINHAND, present);
        // The owner using it from the hand gets a hint and keeps the item.
        alice.gameMode.useItem(alice, level, present, InteractionHand.MAIN_HAND);
        assertEquals("Place this present to fill it", alice.overlayMessages.get(0).getString());
        assertEquals(1, present.getCount());
        bob.setItemSlot(EquipmentSlot.MAINHAND, present);
        // A non-owner using it consumes the item, receives its 2 diamonds and hears the launch
        // sound.
        bob.gameMode.useItem(bob, level, present, InteractionHand.MAIN_HAND);
        assertTrue(present.isEmpty());
        assertEquals("2 minecraft:diamond", bob.getInventory().getItem(0).toString());
        assertTrue(level.sounds.contains(SoundEvents.FIREWORK_ROCKET_LAUNCH));

        ItemStack unclaimed = stack("roleplaycraft:basic_present", 1);
        bob.setItemSlot(EquipmentSlot.MAINHAND, unclaimed);
        // Using an unclaimed present from the hand claims it for the user.
        bob.gameMode.useItem(bob, level, unclaimed, InteractionHand.MAIN_HAND);
        assertEquals(bob.getUUID(), unclaimed.get(ModPresents.OWNER.get()).id());
    }

    private static String tooltip(ItemStack stack) {
        List<Component> lines = stack.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL);
        // Only the last tooltip line is read, where the owner line appears.
        return lines.get(lines.size() - 1).getString();
    }

    @Test
    void automationPullsButNeverInsertsAndEmptiesThePresentAway() {
        placed("roleplaycraft:present_type_2", alice, stack("minecraft:diamond", 2));
        // There is no capability without a side. From below it refuses inserts, handing back the
        // very same stack, but gives up items.
        assertNull(level.getCapability(Capabilities.Item.BLOCK, POS, null));
        WorldlyContainerWrapper hopper = level.getCapability(Capabilities.Item.BLOCK, POS, Direction.DOWN);
        ItemStack gold = stack("minecraft:gold_ingot", 1);
        assertSame(gold, hopper.insert(1, gold));
        assertEquals("1 minecraft:diamond", hopper.extract(0, 1).toString());
        // Only the first pull plays the launch sound. The second pull empties the present, yet the
        // block stays until level.tick() runs the scheduled tick.
        assertEquals(1, level.sounds.stream().filter(SoundEvents.FIREWORK_ROCKET_LAUNCH::equals).count());
        hopper.extract(0, 1);
        assertEquals(1, level.sounds.stream().filter(SoundEvents.FIREWORK_ROCKET_LAUNCH::equals).count());
        assertFalse(level.getBlockState(POS).isAir());
        level.tick();
        assertTrue(level.getBlockState(POS).isAir());
    }

    @Test
    void automationCannotTouchPresentsWhenSwitchedOff() {
        set(RPCConfig.PRESENT_AUTOMATION_EXTRACT, false);
        placed("roleplaycraft:basic_present", alice, stack("minecraft:diamond", 1));
        WorldlyContainerWrapper hopper = level.getCapability(Capabilities.Item.BLOCK, POS, Direction.DOWN);
        assertEquals(0, hopper.size());
        assertTrue(hopper.extract(0, 1).isEmpty());
    }

    @Test
    void menuHoldsTheTierSlotsAndLimitsAndNoPresents() {
        set(RPCConfig.GREEN_WHITE_PRESENT_SLOTS, 2);
        set(RPCConfig.GREEN_WHITE_PRESENT_LIMIT, 20);
        PresentBlockEntity be = placed("roleplaycraft:present_type_1", alice, ItemStack.EMPTY);
        rightClick(alice);
        PresentMenu menu = (PresentMenu) alice.containerMenu;
        assertEquals(2, menu.presentSlots());
        ItemStack pearls = stack("minecraft:ender_pearl", 64);
        menu.getSlot(0).safeInsert(pearls);
        assertEquals(16, be.getItem(0).getCount());
        ItemStack diamonds = stack("minecraft:diamond", 64);
        menu.getSlot(1).safeInsert(diamonds);
        assertEquals(20, be.getItem(1).getCount());
        ItemStack present = stack("roleplaycraft:basic_present", 1);
        // A present is refused by the slot and handed back as the same stack.
        assertSame(present, menu.getSlot(1).safeInsert(present));
        // Shift-click: out of the present into the inventory, and from the inventory back in.
        menu.quickMoveStack(alice, 1);
        // Quick-moving menu slot 1 empties it into the inventory.
        assertTrue(be.getItem(1).isEmpty());
        alice.getInventory().setItem(5, stack("minecraft:diamond", 30));
        // Of 30 diamonds moved back, only 20 fit under the limit in present slot 1; slot 0 still
        // holds the pearls.
        menu.quickMoveStack(alice, 2 + 27 + 5);
        assertEquals(20, be.getItem(1).getCount());
        alice.getInventory().setItem(6, present);
        // A present in the inventory can't be moved in, so quick-move returns an empty stack.
        assertTrue(menu.quickMoveStack(alice, 2 + 27 + 6).isEmpty());
        // Index 2 lies past the two configured slots, and slot 0 refuses a present; slot 1 still
        // takes a diamond.
        assertFalse(be.canPlaceItem(2, stack("minecraft:diamond", 1)));
        assertFalse(be.canPlaceItem(0, present));
        assertTrue(be.canPlaceItem(1, stack("minecraft:diamond", 1)));
    }

    @Test
    void tierSettingsAreClamped() {
        set(RPCConfig.BASIC_PRESENT_SLOTS, 9);
        set(RPCConfig.BASIC_PRESENT_LIMIT, 0);
        // 9 slots clamp down to MAX_SLOTS, and a limit of 0 rises to 1.
        assertEquals(PresentKind.MAX_SLOTS, PresentKind.BASIC.slots());
        assertEquals(1, PresentKind.BASIC.stackLimit());
    }
}
