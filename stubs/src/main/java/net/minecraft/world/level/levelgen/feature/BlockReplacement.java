// Stand-in for the game's ore target: blocks in a tag are replaced by a state.
// JSON: {"target": {"predicate_type": "minecraft:tag_match", "tag": "..."}, "state": {"Name": "..."}}
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record BlockReplacement(TagKey<Block> target, BlockState state) {
    public static final Codec<BlockReplacement> CODEC = Codec.of(json -> {
        JsonObject o = json.getAsJsonObject();
        JsonObject target = o.getAsJsonObject("target");
        // Only tag_match is read; the game's rule tests also take block_match and others.
        if (!"minecraft:tag_match".equals(target.get("predicate_type").getAsString())) {
            throw new IllegalArgumentException("Unsupported predicate_type " + target.get("predicate_type"));
        }
        // Properties are ignored and the default state used; the game's BlockState codec applies
        // them.
        Block block = BuiltInRegistries.BLOCK.byNameCodec().decode(o.getAsJsonObject("state").get("Name"));
        return new BlockReplacement(TagKey.create(Registries.BLOCK, Identifier.parse(target.get("tag").getAsString())),
                block.defaultBlockState());
    }, r -> {
        JsonObject target = new JsonObject();
        target.addProperty("predicate_type", "minecraft:tag_match");
        target.addProperty("tag", r.target.location().toString());
        JsonObject state = new JsonObject();
        state.addProperty("Name", BuiltInRegistries.BLOCK.getKey(r.state.getBlock()).toString());
        JsonObject o = new JsonObject();
        o.add("target", target);
        o.add("state", state);
        return o;
    });

    public boolean test(BlockState current) {
        return current.is(target);
    }
}
