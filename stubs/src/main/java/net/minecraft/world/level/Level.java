// Stand-in for the game's Level: block states, block entities, game time; sounds and level events are recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final BlockState AIR =
            BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace("air")).defaultBlockState();

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final int minY;
    private final int height;
    private final RandomSource random = RandomSource.create();
    protected long gameTime;
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<Integer> levelEvents = new ArrayList<>();

    public Level(int minY, int height) {
        this.minY = minY;
        this.height = height;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxY() {
        return minY + height - 1;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    /** Replacing a block drops its block entity; a block with one gets a new one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        BlockEntity oldEntity = blockEntities.remove(pos);
        if (oldEntity != null) oldEntity.preRemoveSideEffects(pos, old);
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity be = entityBlock.newBlockEntity(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
        return true;
    }

    /**
     * Always sets air and ignores isMoving, while the game leaves the block's fluid, such as
     * water, in its place.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, AIR, 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Only the event type is recorded, and nothing is sent to players as in the game.
     */
    public void levelEvent(int type, BlockPos pos, int data) {
        levelEvents.add(type);
    }

    /**
     * Only the sound is recorded, and nothing is played as in the game.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        sounds.add(sound);
    }
}
