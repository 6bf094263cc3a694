/*
 * Defines a shapeless crafting recipe that is read from data through MAP_CODEC and synced through
 * STREAM_CODEC, both building the same two fields. matches gathers the grid's non-empty stacks and
 * uses the backtracking search in assign to pair every stack with a distinct ingredient. assemble
 * then copies the result and lays the components patch of any present in the grid over it.
 */
package com.ralrorix.roleplaycraft.present;

import com.ralrorix.roleplaycraft.registry.ModRecipes;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * A shapeless crafting recipe ("ingredients", "result") whose result is a present. When one of
 * the ingredients is a present, the result takes what that present carries beyond its item's
 * defaults, so wrapping a present keeps its owner and contents.
 */
public class PresentWrappingRecipe implements CraftingRecipe {
    public static final MapCodec<PresentWrappingRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Ingredient.CODEC.listOf().fieldOf("ingredients").forGetter((PresentWrappingRecipe r) -> r.ingredients),
            ItemStack.CODEC.fieldOf("result").forGetter((PresentWrappingRecipe r) -> r.result)
    ).apply(i, PresentWrappingRecipe::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, PresentWrappingRecipe> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.fromCodec(Ingredient.CODEC.listOf()), r -> r.ingredients,
                    ItemStack.STREAM_CODEC, r -> r.result, PresentWrappingRecipe::new);

    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public PresentWrappingRecipe(List<Ingredient> ingredients, ItemStack result) {
        this.ingredients = ingredients;
        this.result = result;
    }

    /** The grid's items, in any places, match the ingredients one to one. */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Empty cells are dropped first, so grid position never matters and the size check rejects
        // extra or missing items before any search.
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack s : input.items()) if (!s.isEmpty()) items.add(s);
        return items.size() == ingredients.size() && assign(items, 0, new boolean[ingredients.size()]);
    }

    /**
     * Tries each unused ingredient for stack number next and recurses; on a dead end it clears the
     * mark and tries the next one. Example: ingredient A takes paper or string and B takes paper
     * only, with items [paper, string]: paper first takes A, string then finds nothing free, so A
     * is released, paper takes B and string takes A.
     */
    private boolean assign(List<ItemStack> items, int next, boolean[] used) {
        // Every stack has been paired, and the earlier size check guarantees every ingredient was
        // used.
        if (next == items.size()) return true;
        for (int i = 0; i < ingredients.size(); i++) {
            if (used[i] || !ingredients.get(i).test(items.get(next))) continue;
            used[i] = true;
            if (assign(items, next + 1, used)) return true;
            used[i] = false;
        }
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // Copies so the stored result template is never changed by the patches below.
        ItemStack out = result.copy();
        for (ItemStack s : input.items()) {
            // Only the components that differ from the item's defaults are carried over. With
            // several presents in the grid the patches apply in grid order, so a later one
            // overwrites matching components of an earlier one.
            if (s.getItem() instanceof PresentItem) out.applyComponents(s.getComponentsPatch());
        }
        return out;
    }

    @Override
    public RecipeSerializer<PresentWrappingRecipe> getSerializer() {
        return ModRecipes.PRESENT_WRAPPING.get();
    }
}
