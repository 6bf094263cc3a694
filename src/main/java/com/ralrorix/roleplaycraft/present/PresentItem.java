/*
 * Item form of a present: one per stack, with the tooltip line for its stored contents hidden. Its
 * owner lives in the ModPresents.OWNER component, which is set when it is crafted, can be claimed
 * on first use and is shown in the tooltip. PresentBlockEntity copies that component to and from
 * the placed block, so the owner follows the present between item and block. Using another
 * player's present while owner-only is on opens it from the hand: the fanfare plays, the stack is
 * consumed and its stored items are delivered to the user.
 */
package com.ralrorix.roleplaycraft.present;

import com.ralrorix.roleplaycraft.config.RPCConfig;
import com.ralrorix.roleplaycraft.registry.ModPresents;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class PresentItem extends BlockItem {

    public PresentItem(Block block, Properties properties) {
        // Hide the container contents line in tooltips.
        super(block, properties.stacksTo(1)
                .component(DataComponents.TOOLTIP_DISPLAY,
                        TooltipDisplay.DEFAULT.withHidden(DataComponents.CONTAINER, true)));
    }

    @Override
    public void onCraftedBy(ItemStack stack, Player player) {
        super.onCraftedBy(stack, player);
        // An owner already on the stack is kept rather than replaced by the crafter.
        if (!stack.has(ModPresents.OWNER.get())) {
            stack.set(ModPresents.OWNER.get(), PresentOwner.of(player));
        }
    }

    /**
     * Someone else's present (with owner-only on) plays the fanfare, hands out its contents and
     * is consumed. Otherwise the player is told to place it to fill it, claiming it if unclaimed.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        PresentOwner owner = stack.get(ModPresents.OWNER.get());
        if (level instanceof ServerLevel server) {
            // With owner-only off, even another player's present is not opened here; it falls
            // through to the place-to-fill message.
            if (RPCConfig.get(RPCConfig.PRESENT_OWNER_ONLY) && owner != null && !owner.is(player)) {
                PresentFanfare.play(server, player.getX(), player.getY(), player.getZ());
                // Contents and owner are read before the shrink below; after it the stack is empty
                // and its components are no longer available.
                ItemContainerContents contents = stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
                // Config picks the delivery: into the opener's inventory, or dropped by the opener.
                boolean toPlayer = RPCConfig.get(RPCConfig.PRESENT_DELIVERY)
                        == RPCConfig.PresentDelivery.auto;
                // Stacks hold only one present, so this consumes the whole stack.
                stack.shrink(1);
                // Only non-empty stored stacks are delivered; any delivery setting other than auto
                // drops them at the player instead.
                contents.nonEmptyItemCopyStream().forEach(item -> {
                    if (toPlayer) {
                        player.getInventory().placeItemBackInInventory(item, Prediction.SERVER_ONLY);
                    } else {
                        player.drop(item, false, Prediction.SERVER_ONLY);
                    }
                });
                player.sendOverlayMessage(Component.translatable(
                        "roleplaycraft.present.opened", owner.name()));
                return InteractionResult.SUCCESS;
            }
            // Unclaimed: the user claims it.
            if (owner == null && RPCConfig.get(RPCConfig.PRESENT_OWNER_ONLY)) {
                stack.set(ModPresents.OWNER.get(), PresentOwner.of(player));
            }
            player.sendOverlayMessage(Component.translatable("roleplaycraft.present.place_to_fill"));
        }
        // The client returns success without changes, leaving every state change to the server
        // branch.
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> adder, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, adder, flag);
        PresentOwner owner = stack.get(ModPresents.OWNER.get());
        // A stack with no owner component shows as unclaimed in grey; otherwise the owner's name
        // appears in gold.
        adder.accept(owner == null
                ? Component.translatable("roleplaycraft.present.unclaimed").withStyle(ChatFormatting.GRAY)
                : Component.translatable("roleplaycraft.present.from", owner.name()).withStyle(ChatFormatting.GOLD));
    }
}
