/*
 * Checks what loading the mod leaves behind. Every register the mod fills holds at least one
 * roleplaycraft entry, and the command and config are live. The config file lists every entry and
 * is read again after an outside edit. Every item exists and shows in the creative tab, and every
 * translation key the code uses resolves.
 */
package com.ralrorix.roleplaycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.minecraft.core.registries.BuiltInRegistries.registry;

import com.ralrorix.roleplaycraft.config.RPCConfig;
import com.ralrorix.roleplaycraft.present.PresentBlock;
import com.ralrorix.roleplaycraft.present.PresentItem;
import com.ralrorix.roleplaycraft.present.PresentKind;
import com.ralrorix.roleplaycraft.registry.ModItems;
import com.ralrorix.roleplaycraft.registry.ModTabs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class LoadTest extends ModTest {
    @Test
    void loadFillsEveryRegisterAndRegistersTheCommand() {
        // One id under the mod's namespace is enough to show the register was attached; the
        // registry key serves as the failure message.
        for (Registry<?> r : List.of(registry(Registries.BLOCK_ENTITY_TYPE), registry(Registries.MENU),
                registry(Registries.RECIPE_SERIALIZER), registry(Registries.FEATURE_TYPE),
                registry(Registries.PLACEMENT_MODIFIER_TYPE), registry(Registries.DATA_COMPONENT_TYPE))) {
            assertTrue(r.keySet().stream().anyMatch(id -> id.getNamespace().equals("roleplaycraft")), r.key().toString());
        }
        // The cast fails if the gold banded present is registered with any other block class.
        PresentBlock gold = (PresentBlock) BuiltInRegistries.BLOCK.getValue(RoleplayCraft.id("present_type_3"));
        assertEquals(PresentKind.GOLD_BANDED, gold.kind());
        assertTrue(RPCConfig.loaded());
        // The bare command prints usage, starting with the list form.
        assertTrue(cmd("roleplaycraft").get(0).startsWith("Usage: /roleplaycraft list"));
    }

    @Test
    void commonConfigFileIsWrittenAndAnEditIsReloaded() throws Exception {
        Path file = HOST.container.getConfigs().get(0).getSpec().file();
        String text = Files.readString(file);
        // Each entry must appear as key = text, and the ore switch's comment must be written to
        // the file too.
        for (RPCConfig.Entry e : RPCConfig.entries()) assertTrue(text.contains(e.key() + " = "), e.key());
        assertTrue(text.contains("# Master switch for rainbow ore generation"));
        cmd("roleplaycraft rainbowOreVeinSize 5");
        // Editing the file on disk, with no command, is enough for the next read to return 12
        // instead of 5.
        Files.writeString(file, Files.readString(file).replace("rainbowOreVeinSize = 5", "rainbowOreVeinSize = 12"));
        assertEquals(List.of("rainbowOreVeinSize = 12"), cmd("roleplaycraft rainbowOreVeinSize"));
    }

    @Test
    void itemsExistAndTheTabListsThemAll() {
        for (String name : List.of("heart", "lgbt_heart", "broken_heart", "raw_poop", "cooked_poop", "rainbow_ingot",
                "loveemoji", "kissemoji", "coolemoji", "left_love", "right_love", "left_desire", "right_desire",
                "raw_rainbow", "rainbow_helmet", "rainbow_chestplate", "rainbow_leggings", "rainbow_boots",
                "rainbow_sword", "rainbow_pickaxe", "rainbow_axe", "rainbow_shovel", "rainbow_hoe")) {
            // Each name is checked on its own, so a failure names the missing item.
            assertNotNull(BuiltInRegistries.ITEM.getValue(RoleplayCraft.id(name)), name);
        }
        // Ores come as plain block items and presents as PresentItem.
        assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.getValue(RoleplayCraft.id("deepslate_rainbow_ore")));
        assertInstanceOf(PresentItem.class, BuiltInRegistries.ITEM.getValue(RoleplayCraft.id("basic_present")));
        List<ItemStack> shown = ModTabs.MAIN.get().getDisplayItems();
        // The tab shows exactly the registered items, 29 of them, and its last entry, index 28,
        // must be the Gold Banded Present.
        assertEquals(ModItems.ALL.size(), shown.size());
        assertEquals(29, shown.size());
        assertEquals("RoleplayCraft", ModTabs.MAIN.get().getDisplayName().getString());
        assertEquals("Gold Banded Present", Component.translatable(shown.get(28).getItem().getDescriptionId()).getString());
    }

    @Test
    void everyKeyTheCodeUsesIsTranslated() {
        // Ten keys listed by hand, which are used as fixed strings rather than taken from an item
        // or config value.
        List<String> keys = new ArrayList<>(List.of("itemGroup.roleplaycraft", "roleplaycraft.command.usage",
                "roleplaycraft.command.value", "roleplaycraft.command.set", "roleplaycraft.command.invalid",
                "roleplaycraft.command.save_failed", "roleplaycraft.present.opened", "roleplaycraft.present.place_to_fill",
                "roleplaycraft.present.unclaimed", "roleplaycraft.present.from"));
        ModItems.ALL.forEach(i -> keys.add(i.get().getDescriptionId()));
        for (ModConfig config : HOST.container.getConfigs()) {
            keys.addAll(config.getSpec().sectionTranslations().values());
            config.getSpec().values().forEach(v -> keys.add(v.getSpec().getTranslationKey()));
        }
        // 29 item names plus the 10 fixed keys, with the rest coming from the config specs; adding
        // an item, key or config value changes this total.
        assertEquals(29 + 10 + 7 + 56, keys.size());
        for (String key : keys) assertTrue(MutableComponent.hasTranslation(key), key);
    }
}
