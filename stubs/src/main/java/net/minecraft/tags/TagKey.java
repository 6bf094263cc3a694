// Stand-in for the game's TagKey; contents are read from data/<ns>/tags/<registry>/<path>.json in every pack on the
// class path (the mod's data/ and the stand-in's vanilla/data/), merged, with #tag references followed.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final Map<String, Set<Identifier>> CACHE = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(Identifier id) {
        return members(registry.location().getPath(), location).contains(id);
    }

    private static Set<Identifier> members(String dir, Identifier tag) {
        String key = dir + "|" + tag;
        Set<Identifier> cached = CACHE.get(key);
        if (cached != null) return cached;
        Set<Identifier> out = new HashSet<>();
        CACHE.put(key, Collections.emptySet());
        String path = "data/" + tag.getNamespace() + "/tags/" + dir + "/" + tag.getPath() + ".json";
        try {
            for (String root : new String[] {"", "vanilla/"}) {
                for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(root + path))) {
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        // Reads only string entries and ignores "replace", while the game also
                        // accepts {id, required} objects and lets a pack with replace true drop
                        // entries from packs below it.
                        for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) {
                            String v = e.getAsString();
                            if (v.startsWith("#")) out.addAll(members(dir, Identifier.parse(v.substring(1))));
                            else out.add(Identifier.parse(v));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CACHE.put(key, out);
        return out;
    }
}
