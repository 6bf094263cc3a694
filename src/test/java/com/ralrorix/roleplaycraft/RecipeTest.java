/*
 * Decodes the mod's crafting recipes from their data JSON and checks which 3x3 grids they accept
 * and what they produce. `recipe` picks the serializer named by the JSON's "type" and decodes the
 * whole object with its codec. `grid` turns item ids or ready stacks into a crafting input. The
 * present test chains two crafts: it builds a plain present, stamps it with Alice as crafter and
 * fills its contents, then wraps it while Bob crafts.
 */
package com.ralrorix.roleplaycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.ralrorix.roleplaycraft.present.PresentOwner;
import com.ralrorix.roleplaycraft.registry.ModPresents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;

import org.junit.jupiter.api.Test;

class RecipeTest extends ModTest {
    /** Decodes a data recipe with the codec registered under its "type". */
    private static CraftingRecipe recipe(String name) {
        JsonObject json = data("recipe/" + name);
        // The cast throws ClassCastException if the serializer named by "type" decodes to a recipe
        // that is not a crafting recipe.
        return (CraftingRecipe) BuiltInRegistries.registry(Registries.RECIPE_SERIALIZER)
                .getValue(Identifier.parse(json.get("type").getAsString())).codec().decode(json);
    }

    /** A 3x3 grid, row by row; "" is an empty cell. */
    private static CraftingInput grid(Object... cells) {
        List<ItemStack> items = new ArrayList<>();
        // An ItemStack cell is used as is, so a stack that already carries components (like a
        // crafted present) can go into the grid. "" gives an empty cell, and any other string is
        // an item id made into a one-item stack.
        for (Object c : cells) items.add(c instanceof ItemStack s ? s : "".equals(c) ? ItemStack.EMPTY : stack((String) c, 1));
        while (items.size() < 9) items.add(ItemStack.EMPTY);
        return CraftingInput.of(3, 3, items);
    }

    @Test
    void mirrorPairsMatchOnlyAsWritten() {
        for (String[] pair : new String[][] {{"love", "roleplaycraft:heart"}, {"desire", "roleplaycraft:kissemoji"}}) {
            CraftingRecipe left = recipe("left_" + pair[0]);
            CraftingRecipe right = recipe("right_" + pair[0]);
            String x = pair[1];
            // Occupied cells 4, 7 and 8 give the 2x2 shape "x ." over "x x". The mirrored grid
            // uses cells 5, 7 and 8, giving ". x" over "x x".
            CraftingInput asWritten = grid("", "", "", "", x, "", "", x, x);
            CraftingInput mirrored = grid("", "", "", "", "", x, "", x, x);
            assertTrue(left.matches(asWritten, level));
            // Each side must reject its mirror image; otherwise both recipes of a pair would match
            // the same grid.
            assertFalse(left.matches(mirrored, level));
            assertTrue(right.matches(mirrored, level));
            assertFalse(right.matches(asWritten, level));
            // Swapping one ingredient for paper must break the match.
            assertFalse(left.matches(grid("", "", "", "", x, "", "", x, "minecraft:paper"), level));
            // ItemStack.toString gives "count id", so this pins both the output item and a count
            // of 1.
            assertEquals("1 roleplaycraft:left_" + pair[0], left.assemble(asWritten).toString());
        }
    }

    @Test
    void wrappingMakesPresentsAndKeepsTheWrappedPresentsData() {
        CraftingRecipe basic = recipe("basic_present");
        CraftingInput plain = grid("minecraft:string", "", "roleplaycraft:heart", "minecraft:paper", "", "minecraft:paper");
        assertTrue(basic.matches(plain, level));
        assertFalse(basic.matches(grid("minecraft:string", "roleplaycraft:heart", "minecraft:paper"), level));
        assertFalse(basic.matches(grid("minecraft:string", "roleplaycraft:heart", "minecraft:paper", "minecraft:string"), level));
        ItemStack made = basic.assemble(plain);
        made.onCraftedBy(alice);
        // Gives the present stored contents, so the test can check that wrapping carries them
        // over.
        made.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(stack("minecraft:diamond", 3))));

        // White dye goes top left, the present top middle and green dye in the centre. The other
        // cells are empty.
        CraftingInput wrap = grid("minecraft:white_dye", made, "", "", "minecraft:green_dye");
        CraftingRecipe ornate = recipe("present_type_1");
        assertTrue(ornate.matches(wrap, level));
        assertFalse(recipe("present_type_2").matches(wrap, level));
        ItemStack wrapped = ornate.assemble(wrap);
        wrapped.onCraftedBy(bob);
        assertEquals("1 roleplaycraft:present_type_1", wrapped.toString());
        assertEquals(new PresentOwner(alice.getUUID(), "Alice"), wrapped.get(ModPresents.OWNER.get()));
        assertEquals(List.of("3 minecraft:diamond"), wrapped.get(DataComponents.CONTAINER).nonEmptyItemCopyStream().map(ItemStack::toString).toList());
        // Exactly two components differ from the item's defaults, the owner and the contents, so
        // wrapping neither drops nor adds any.
        assertEquals(2, wrapped.getComponentsPatch().entrySet().size());
    }
}
