// Stand-in for the game's BlockEntity: saving through ValueOutput/ValueInput and components to and from item stacks.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    protected Level level;
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private final BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        if (!type.isValid(state)) throw new IllegalStateException("Invalid block entity " + this + " state at " + pos + ", got " + state);
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    /**
     * Does nothing here, whereas in the game it marks the chunk as needing saving and updates
     * comparators.
     */
    public void setChanged() {}

    protected void loadAdditional(ValueInput input) {}

    protected void saveAdditional(ValueOutput output) {}

    public final ValueOutput saveWithoutMetadata() {
        ValueOutput out = new ValueOutput();
        saveAdditional(out);
        return out;
    }

    public final void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }

    protected void applyImplicitComponents(DataComponentGetter components) {}

    protected void collectImplicitComponents(DataComponentMap.Builder components) {}

    public void removeComponentsFromTag(ValueOutput output) {}

    public final void applyComponentsFromItemStack(ItemStack stack) {
        applyImplicitComponents(stack);
        setChanged();
    }

    public final DataComponentMap collectComponents() {
        DataComponentMap.Builder b = DataComponentMap.builder();
        collectImplicitComponents(b);
        return b.build();
    }

    public void preRemoveSideEffects(BlockPos pos, BlockState state) {}
}
