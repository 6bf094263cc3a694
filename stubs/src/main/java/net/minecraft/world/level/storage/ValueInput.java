// Stand-in for the game's ValueInput: reads what a ValueOutput stored.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Optional;

public class ValueInput {
    private final JsonObject json;

    public ValueInput(JsonObject json) {
        this.json = json;
    }

    /** Empty when the key is missing or does not decode. */
    public <T> Optional<T> read(String key, Codec<T> codec) {
        if (!json.has(key)) return Optional.empty();
        try {
            return Optional.of(codec.decode(json.get(key)));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }
}
