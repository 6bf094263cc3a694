/*
 * Registers the mod's blocks through one DeferredRegister and records them as it goes. ore and
 * present each register a block and append it to ALL, and present also appends to PRESENTS. The
 * lists are filled by the static field initializers below, so they are complete once the class has
 * initialized, in field order.
 */
package com.ralrorix.roleplaycraft.registry;

import com.ralrorix.roleplaycraft.RoleplayCraft;
import com.ralrorix.roleplaycraft.present.PresentBlock;
import com.ralrorix.roleplaycraft.present.PresentKind;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's blocks: the two rainbow ores and the four presents. ModItems gives each block in ALL
 * an item, so ALL must be filled before ModItems is loaded.
 */
public final class ModBlocks {
    /**
     * Every block is registered under the mod's id through this register.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(RoleplayCraft.MOD_ID);

    /** Every block, in registration order. */
    public static final List<DeferredBlock<? extends Block>> ALL = new ArrayList<>();

    /** The four present blocks; their items are PresentItems. */
    public static final List<DeferredBlock<PresentBlock>> PRESENTS = new ArrayList<>();

    private ModBlocks() {}

    /**
     * ALL and PRESENTS must stay declared above these fields; static initializers run top to
     * bottom, and moving the lists below would leave them null when ore and present add to them.
     */
    public static final DeferredBlock<Block> RAINBOW_ORE = ore("rainbow_ore", 3.0f);
    public static final DeferredBlock<Block> DEEPSLATE_RAINBOW_ORE = ore("deepslate_rainbow_ore", 4.5f);

    public static final DeferredBlock<PresentBlock> BASIC_PRESENT = present("basic_present", PresentKind.BASIC);
    /** Green and White Ornate Present. */
    public static final DeferredBlock<PresentBlock> PRESENT_TYPE_1 = present("present_type_1", PresentKind.GREEN_WHITE);
    /** Blue and Red Ornate Present. */
    public static final DeferredBlock<PresentBlock> PRESENT_TYPE_2 = present("present_type_2", PresentKind.BLUE_RED);
    /** Gold Banded Present. */
    public static final DeferredBlock<PresentBlock> PRESENT_TYPE_3 = present("present_type_3", PresentKind.GOLD_BANDED);

    /** Ores drop raw rainbow through their loot tables, only when mined with a correct tool. */
    private static DeferredBlock<Block> ore(String name, float strength) {
        // strength takes hardness then blast resistance, so both ores resist explosions at 3.0
        // while the deepslate one takes longer to mine.
        DeferredBlock<Block> block = BLOCKS.registerSimpleBlock(name,
                p -> p.strength(strength, 3.0f).requiresCorrectToolForDrops());
        ALL.add(block);
        return block;
    }

    private static DeferredBlock<PresentBlock> present(String name, PresentKind kind) {
        // The factory receives the built properties and gives each PresentBlock its kind; 0.8 sets
        // both hardness and resistance for all four presents.
        DeferredBlock<PresentBlock> block = BLOCKS.registerBlock(name, p -> new PresentBlock(kind, p),
                p -> p.strength(0.8f));
        ALL.add(block);
        PRESENTS.add(block);
        return block;
    }
}
