package com.ralrorix.roleplaycraft.present;

import com.ralrorix.roleplaycraft.config.RPCConfig;
import com.ralrorix.roleplaycraft.registry.ModPresents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Slots are gated here ({@link #canPlaceItem} — only the slots the tier holds accept items,
 * and presents cannot be nested) and by the menu. Automation goes through
 * {@link WorldlyContainer}: faces are extract-only, and only when the config allows it.
 */
public class PresentBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {

    // Fixed at max: the slot range never changes with the tier.
    private static final int[] ALL_SLOTS = {0, 1, 2, 3, 4};
    /**
     * Returned when extraction is disabled, so no face exposes any slot.
     */
    private static final int[] NO_SLOTS = {};

    /**
     * The size is always 5, matching getContainerSize and ALL_SLOTS. The tier restricts use
     * through canPlaceItem, not through the list size.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(PresentKind.MAX_SLOTS, ItemStack.EMPTY);
    private @Nullable PresentOwner owner;
    // Count of open menus on this present.
    private int openMenus;
    // The game tick on which automation last took an item (setChanged carries no sender info).
    private long automationTick = Long.MIN_VALUE;
    // Set once automation has taken from the present; persisted, never cleared.
    private boolean burst;

    public PresentBlockEntity(BlockPos pos, BlockState state) {
        super(ModPresents.BLOCK_ENTITY.get(), pos, state);
    }

    public PresentKind kind() {
        // Falls back to BASIC when the block is not a PresentBlock.
        return getBlockState().getBlock() instanceof PresentBlock b ? b.kind() : PresentKind.BASIC;
    }

    public @Nullable PresentOwner owner() {
        return owner;
    }

    public void setOwner(@Nullable PresentOwner owner) {
        this.owner = owner;
        setChanged();
    }

    /**
     * First player to touch an unclaimed present becomes its owner; others are refused while
     * the owner-only setting is on.
     */
    public boolean claimOrIsOwner(Player player) {
        // With owner-only off, everyone passes and the present is never claimed.
        if (!RPCConfig.get(RPCConfig.PRESENT_OWNER_ONLY)) return true;
        if (owner == null) {
            setOwner(PresentOwner.of(player));
            return true;
        }
        return owner.is(player);
    }

    /**
     * Open the menu; the tier's slot count and stack limit are written to the opening buffer.
     */
    public void openFor(ServerPlayer player) {
        // Both values come from kind(), just as in createMenu, so the client menu and the server
        // menu agree on slots and limit.
        int slots = kind().slots();
        int limit = kind().stackLimit();
        player.openMenu(
                this,
                buf -> {
                    buf.writeVarInt(slots);
                    buf.writeVarInt(limit);
                });
    }

    void menuOpened() {
        openMenus++;
    }

    void menuClosed() {
        // The clamp keeps an extra close from driving the count negative. A negative count would
        // fail the openMenus == 0 test in setChanged.
        openMenus = Math.max(0, openMenus - 1);
    }

    /**
     * Every stored stack goes to the opener's inventory or pops in-world, then the block
     * disintegrates.
     */
    public void burstOpen(ServerLevel level, @Nullable Player opener, boolean toPlayer) {
        BlockPos pos = getBlockPos();
        PresentFanfare.play(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (stack.isEmpty()) continue;
            // The slot is cleared before the stack is handed out, so the stack is never in the
            // container and the player at once.
            items.set(i, ItemStack.EMPTY);
            if (toPlayer && opener != null) {
                opener.getInventory().placeItemBackInInventory(stack, Prediction.SERVER_ONLY);
            } else {
                Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
            }
        }
        // The message is sent only when there is an owner to name.
        if (opener != null && owner != null) {
            opener.sendOverlayMessage(Component.translatable("roleplaycraft.present.opened", owner.name()));
        }
        disintegrate(level);
    }

    /** Removes the block with the block-break effect, without drops. */
    void disintegrate(ServerLevel level) {
        BlockPos pos = getBlockPos();
        BlockState state = getBlockState();
        // The event data is the state id, so the break particles and sound match this block.
        level.levelEvent(2001, pos, Block.getId(state));
        // removeBlock does not drop the block. Together with preRemoveSideEffects doing nothing,
        // neither the block nor its contents spill.
        level.removeBlock(pos, false);
    }

    /**
     * A present that automation has taken from disintegrates once it is empty.
     */
    void checkAutomationEmptied(ServerLevel level) {
        // burst is set only by the automation path in setChanged. A present emptied through its
        // menu is not removed here.
        if (burst && isEmpty()) {
            disintegrate(level);
        }
    }

    @Override
    public void setChanged() {
        // super runs first, so the entity is marked for saving whether or not the heuristic fires.
        super.setChanged();
        // Automation heuristic: a withdrawal through a face happened this tick, no menu is open,
        // and owner-only is on. The first such pull plays the fanfare and marks the present;
        // once empty, a one-tick check is scheduled.
        if (level instanceof ServerLevel server
                && automationTick == server.getGameTime()
                && openMenus == 0
                && RPCConfig.get(RPCConfig.PRESENT_OWNER_ONLY)) {
            // Only the first automated pull plays the fanfare. burst is persisted, so it does not
            // replay after a reload.
            if (!burst) {
                burst = true;
                BlockPos pos = getBlockPos();
                PresentFanfare.play(server, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            }
            if (isEmpty()) {
                // Removal is deferred to a scheduled block tick rather than done inside
                // setChanged.
                server.scheduleTick(getBlockPos(), getBlockState().getBlock(), 1);
            }
        }
    }

    // --- BaseContainerBlockEntity ---

    @Override
    protected Component getDefaultName() {
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public int getContainerSize() {
        // The size is fixed whatever the tier.
        return PresentKind.MAX_SLOTS;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // For example, a tier with 3 slots accepts slots 0 to 2. A present item is refused in
        // every slot.
        return slot < kind().slots() && !(stack.getItem() instanceof PresentItem);
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
        PresentKind kind = kind();
        return new PresentMenu(id, inventory, this, kind.slots(), kind.stackLimit());
    }

    // --- WorldlyContainer (automation: hoppers / conveyors / pipes) ---

    @Override
    public int[] getSlotsForFace(Direction side) {
        // The config is read on each call, so toggling it takes effect on the next query.
        return RPCConfig.get(RPCConfig.PRESENT_AUTOMATION_EXTRACT) ? ALL_SLOTS : NO_SLOTS;
    }

    @Override
    public boolean canPlaceItemThroughFace(
            int slot, ItemStack stack, @Nullable Direction side) {
        return false; // extract-only, always
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        if (!RPCConfig.get(RPCConfig.PRESENT_AUTOMATION_EXTRACT)) return false;
        // Record the tick so setChanged can recognise the withdrawal as automation.
        if (level != null) automationTick = level.getGameTime();
        return true;
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Contents are not dropped on removal.
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // The list is replaced before loading, so slots absent from the saved data end up empty
        // instead of keeping old stacks.
        this.items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
        // A missing owner loads as null, which means unclaimed.
        this.owner = input.read("owner", PresentOwner.CODEC).orElse(null);
        this.burst = input.getBooleanOr("burst", false);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Passing false omits the items entry when every slot is empty.
        ContainerHelper.saveAllItems(output, items, false);
        output.storeNullable("owner", PresentOwner.CODEC, owner);
        // The flag is written only when true. Loading defaults it to false.
        if (burst) output.putBoolean("burst", true);
    }

    // --- Owner travels with the block item ---

    @Override
    protected void applyImplicitComponents(DataComponentGetter components) {
        super.applyImplicitComponents(components);
        // An absent component leaves the present unclaimed, with a null owner.
        this.owner = components.get(ModPresents.OWNER.get());
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        components.set(ModPresents.OWNER.get(), owner);
    }

    @Override
    public void removeComponentsFromTag(ValueOutput output) {
        super.removeComponentsFromTag(output);
        // The owner travels as an item component, so the duplicate tag entry is dropped.
        output.discard("owner");
    }
}
