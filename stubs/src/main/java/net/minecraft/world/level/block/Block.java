// Stand-in for the game's Block; drops come from data/<ns>/loot_table/blocks/<path>.json (item entries only).
package net.minecraft.world.level.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Util;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import standin.Resources;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATES = new ArrayList<>();

    private final BlockState defaultState = new BlockState(this);
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        synchronized (STATES) {
            STATES.add(defaultState);
        }
    }

    public static int getId(BlockState state) {
        return STATES.indexOf(state);
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public String getDescriptionId() {
        return Util.makeDescriptionId("block", properties.id().location());
    }

    /** Set by the block's BlockItem. */
    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public Item asItem() {
        return item != null ? item : ItemStack.EMPTY.getItem();
    }

    public boolean requiresCorrectToolForDrops() {
        return properties.requiresTool();
    }

    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        return state;
    }

    /**
     * Adds the stack to the server level's drops list instead of spawning an item entity in the
     * world as the game does.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (level instanceof ServerLevel server && !stack.isEmpty()) server.drops.add(stack);
    }

    /** The stacks named by the block's loot table; no table drops nothing. */
    public List<ItemStack> getDrops(BlockState state) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(this);
        List<ItemStack> out = new ArrayList<>();
        String path = "data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json";
        JsonObject table = Resources.json(path);
        if (table == null) return out;
        for (JsonElement pool : table.getAsJsonArray("pools")) {
            for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject e = entry.getAsJsonObject();
                if ("minecraft:item".equals(e.get("type").getAsString())) {
                    out.add(new ItemStack(BuiltInRegistries.ITEM.byNameCodec().decode(e.get("name"))));
                }
            }
        }
        return out;
    }
}
