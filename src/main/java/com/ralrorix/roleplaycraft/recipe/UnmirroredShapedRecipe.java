/*
 * A shaped recipe that reuses ShapedRecipePattern to parse and sync its pattern, but checks the
 * grid itself instead of using the pattern's own matching, so only the written orientation is
 * accepted. Both codecs carry the same pattern and result. assemble always returns a fresh copy of
 * the fixed result and ignores the input.
 */
package com.ralrorix.roleplaycraft.recipe;

import com.ralrorix.roleplaycraft.registry.ModRecipes;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.level.Level;

/**
 * A shaped crafting recipe ("pattern", "key", "result") that matches only as written, never
 * mirrored, so mirror-image pairs such as left_love and right_love can each have their own.
 */
public class UnmirroredShapedRecipe implements CraftingRecipe {
    public static final MapCodec<UnmirroredShapedRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ShapedRecipePattern.MAP_CODEC.forGetter((UnmirroredShapedRecipe r) -> r.pattern),
            ItemStack.CODEC.fieldOf("result").forGetter((UnmirroredShapedRecipe r) -> r.result)
    ).apply(i, UnmirroredShapedRecipe::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, UnmirroredShapedRecipe> STREAM_CODEC =
            StreamCodec.composite(ShapedRecipePattern.STREAM_CODEC, r -> r.pattern,
                    ItemStack.STREAM_CODEC, r -> r.result, UnmirroredShapedRecipe::new);

    private final ShapedRecipePattern pattern;
    private final ItemStack result;

    public UnmirroredShapedRecipe(ShapedRecipePattern pattern, ItemStack result) {
        this.pattern = pattern;
        this.result = result;
    }

    /** Every cell of the trimmed grid must match the pattern cell at the same place. */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Width and height must equal the pattern's exactly, so a 2x1 pattern never meets a 3x1
        // input and no offsets are searched.
        if (input.width() != pattern.width() || input.height() != pattern.height()) return false;
        for (int y = 0; y < pattern.height(); y++) {
            for (int x = 0; x < pattern.width(); x++) {
                // Cells are stored row by row: in a pattern 3 wide, cell x=1, y=2 is index 1 + 2 *
                // 3 = 7. An empty Optional marks a blank cell.
                Optional<Ingredient> want = pattern.ingredients().get(x + y * pattern.width());
                ItemStack have = input.getItem(x, y);
                // A blank pattern cell demands an empty slot, and any other cell's ingredient must
                // accept the stack. The mirrored column (width - 1 - x) is never tried.
                if (want.isPresent() ? !want.get().test(have) : !have.isEmpty()) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.copy();
    }

    @Override
    public RecipeSerializer<UnmirroredShapedRecipe> getSerializer() {
        return ModRecipes.UNMIRRORED_SHAPED.get();
    }
}
