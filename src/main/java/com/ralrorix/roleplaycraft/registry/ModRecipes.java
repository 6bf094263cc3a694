/*
 * Declares two recipe serializers. Each pairs a map codec, for reading recipes from data files,
 * with a stream codec, for sending them to clients. Recipe files choose one through the ids
 * "shaped_unmirrored" and "present_wrapping" in the roleplaycraft namespace, and neither exists
 * until SERIALIZERS is attached to an event bus.
 */
package com.ralrorix.roleplaycraft.registry;

import com.ralrorix.roleplaycraft.present.PresentWrappingRecipe;
import com.ralrorix.roleplaycraft.recipe.UnmirroredShapedRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "roleplaycraft");

    private ModRecipes() {}

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<UnmirroredShapedRecipe>>
            UNMIRRORED_SHAPED = SERIALIZERS.register("shaped_unmirrored",
            () -> new RecipeSerializer<>(UnmirroredShapedRecipe.MAP_CODEC,
                    UnmirroredShapedRecipe.STREAM_CODEC));

    /**
     * Recipes with this type id are decoded by PresentWrappingRecipe's own codecs.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<PresentWrappingRecipe>>
            PRESENT_WRAPPING = SERIALIZERS.register("present_wrapping",
            () -> new RecipeSerializer<>(PresentWrappingRecipe.MAP_CODEC,
                    PresentWrappingRecipe.STREAM_CODEC));
}
