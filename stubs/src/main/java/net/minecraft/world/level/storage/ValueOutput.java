// Stand-in for the game's ValueOutput: a plain JSON-backed store.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public class ValueOutput {
    private final JsonObject json = new JsonObject();

    public JsonObject json() {
        return json;
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        json.add(key, codec.encode(value));
    }

    public <T> void storeNullable(String key, Codec<T> codec, T value) {
        if (value != null) store(key, codec, value);
    }

    public void putBoolean(String key, boolean value) {
        json.addProperty(key, value);
    }

    public void discard(String key) {
        json.remove(key);
    }
}
