/*
 * Checks what the mod sets up on the client and the rainbow armour rendering. The client config
 * file is written with its defaults, and the config screen lists entries from both configs. The
 * present menu opens a PresentScreen, and the tint extension is attached only to the four armour
 * pieces. Tests then read back the per-layer tint under different config values, the roygbiv
 * colour wheel, and the background PresentScreen draws for menus with three and five slots.
 */
package com.ralrorix.roleplaycraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrorix.roleplaycraft.ModTest;
import com.ralrorix.roleplaycraft.RoleplayCraft;
import com.ralrorix.roleplaycraft.present.PresentMenu;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ClientTest extends ModTest {
    @Test
    void clientLoadRegistersItsConfigScreensAndTint() throws Exception {
        // The second registered config is the client one, and its file must already hold the
        // default of 8 stripes.
        assertTrue(Files.readString(HOST.container.getConfigs().get(1).getSpec().file()).contains("armorBandStripes = 8"));
        List<String> lines = ((ConfigurationScreen) HOST.container.getExtensionPoint(IConfigScreenFactory.class)
                .createScreen(HOST.container, null)).lines();
        // Section headings appear in brackets, and the list mixes common and client entries.
        assertTrue(lines.containsAll(List.of("[Presents]", "Rainbow Ore Vein Size = 4", "[Armor Animation]", "Animated Armor = true")));
        PresentMenu menu = new PresentMenu(1, alice.getInventory(), new SimpleContainer(5), 3, 64);
        assertInstanceOf(PresentScreen.class, RegisterMenuScreensEvent.create(menu, alice.getInventory(), Component.literal("p")));
        for (String piece : List.of("helmet", "chestplate", "leggings", "boots")) {
            assertSame(RainbowArmorTint.INSTANCE, IClientItemExtensions.of(stack("roleplaycraft:rainbow_" + piece, 1).getItem()));
        }
        // Only armour gets the tint; the sword falls back to the default extension.
        assertSame(IClientItemExtensions.DEFAULT, IClientItemExtensions.of(stack("roleplaycraft:rainbow_sword", 1).getItem()));
    }

    /** Tints of the asset's humanoid layers: the base layer first, then v0..v7, then h0..h7. */
    private static int[] tints() {
        ItemStack helmet = stack("roleplaycraft:rainbow_helmet", 1);
        List<EquipmentClientInfo.Layer> layers = EquipmentClientInfo.layers(RoleplayCraft.id("rainbow"), "humanoid");
        assertEquals(17, layers.size());
        int[] out = new int[layers.size()];
        for (int i = 0; i < out.length; i++) {
            // 0x123456 is passed as the fallback colour, so any layer that returns it was left
            // uncoloured by the extension.
            out[i] = IClientItemExtensions.of(helmet.getItem()).getArmorLayerTintColor(helmet, layers.get(i), i, 0x123456);
        }
        return out;
    }

    @Test
    void tintShowsOnlyTheStripesOfTheConfiguredDirection() {
        int[] up = tints();
        // The base layer returns the fallback unchanged.
        assertEquals(0x123456, up[0]);
        // The unsigned shift takes the alpha byte; a signed shift would give -1 for 0xFF. Upright
        // stripes get full alpha, while sideways ones get 0 and are hidden.
        for (int i = 1; i <= 8; i++) assertEquals(0xFF, up[i] >>> 24);
        for (int i = 9; i <= 16; i++) assertEquals(0, up[i]);
        set(RPCClientConfig.BAND_DIRECTION, RPCClientConfig.BandDirection.sideways);
        int[] sideways = tints();
        for (int i = 1; i <= 8; i++) assertEquals(0, sideways[i]);
        for (int i = 9; i <= 16; i++) assertEquals(0xFF, sideways[i] >>> 24);
        set(RPCClientConfig.ANIMATED_ARMOR, false);
        int[] off = tints();
        // With animation off, every stripe layer is 0, so only the base layer shows.
        for (int i = 1; i <= 16; i++) assertEquals(0, off[i]);
    }

    @Test
    void roygbivWrapsAndBlendsNeighbours() {
        assertEquals(0xFF0000, RainbowArmorTint.roygbiv(0.0));
        // Inputs wrap with period 1: 3.0 gives the same red as 0.0, and -0.25 maps to 0.75.
        assertEquals(0xFF0000, RainbowArmorTint.roygbiv(3.0));
        assertEquals(RainbowArmorTint.roygbiv(0.75), RainbowArmorTint.roygbiv(-0.25));
        // 0.5 falls between two colours of the wheel and must give exactly this blended value.
        assertEquals(0x209890, RainbowArmorTint.roygbiv(0.5));
    }

    @Test
    void presentScreenDrawsCentredBoxesWhereTheMenuSlotsAre() {
        PresentMenu menu = new PresentMenu(1, alice.getInventory(), new SimpleContainer(5), 3, 64);
        PresentScreen screen = new PresentScreen(menu, alice.getInventory(), Component.literal("p"));
        // With a 176x133 panel, the left edge is (376-176)/2 = 100 and the top is (333-133)/2 =
        // 100, as the blit below expects.
        screen.init(376, 333);
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        screen.extractBackground(g, 0, 0, 0);
        assertEquals(new GuiGraphicsExtractor.Blit(net.minecraft.resources.Identifier.withDefaultNamespace(
                "textures/gui/container/hopper.png"), 100, 100, 176, 133), g.blits.get(0));
        // Grey fill over x 143..233 and y 119..137, i.e. 43..133 and 19..37 inside the panel. That
        // is a strip 90 wide (five 18-pixel cells) and 18 high, blanking the hopper's slot row.
        assertEquals(new GuiGraphicsExtractor.Fill(143, 119, 233, 137, 0xFFC6C6C6), g.fills.get(0));
        List<Integer> boxes = g.fills.stream().filter(f -> f.color() == 0xFF8B8B8B).map(GuiGraphicsExtractor.Fill::x1).toList();
        // Each box starts one pixel left of its slot, so the boxes follow the menu's own slot
        // positions.
        assertEquals(List.of(100 + menu.getSlot(0).x - 1, 100 + menu.getSlot(1).x - 1, 100 + menu.getSlot(2).x - 1), boxes);
        // Slots at x 62, 80 and 98 inside the panel: three cells 18 apart, centred on the middle
        // one at 80.
        assertEquals(List.of(161, 179, 197), boxes);
        GuiGraphicsExtractor five = new GuiGraphicsExtractor();
        PresentScreen full = new PresentScreen(new PresentMenu(1, alice.getInventory(), new SimpleContainer(5), 5, 64),
                alice.getInventory(), Component.literal("p"));
        full.init(376, 333);
        full.extractBackground(five, 0, 0, 0);
        // With all five slots in use, the hopper background already fits, so no strip or boxes are
        // drawn.
        assertEquals(List.of(), five.fills);
    }
}
