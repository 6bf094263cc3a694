// Stand-in for the game's MutableComponent; translations come from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;

import standin.Resources;

public final class MutableComponent implements Component {
    private static final Map<String, String> LANG = new ConcurrentHashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** Styles only change how text is drawn, which the stand-in does not do. */
    public MutableComponent withStyle(ChatFormatting style) {
        return this;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(text, key, args);
    }

    /** Untranslated keys show as the key itself, as in the game. */
    @Override
    public String getString() {
        if (key == null) return text;
        String template = translate(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            return String.format(Locale.ROOT, template, shown);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    public static boolean hasTranslation(String key) {
        return translate(key) != key;
    }

    private static String translate(String key) {
        String v = LANG.get(key);
        if (v != null) return v;
        synchronized (LOADED) {
            // Lang files load lazily, trying each dot-separated part of the key as a namespace,
            // unlike the game, which loads every namespace's language files up front; here a key
            // with no part naming a namespace stays untranslated.
            for (String part : key.split("\\.")) {
                if (!part.matches("[a-z0-9_-]+") || !LOADED.add(part)) continue;
                try {
                    JsonObject lang = Resources.json("assets/" + part + "/lang/en_us.json");
                    if (lang != null) lang.entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
                } catch (UncheckedIOException ignored) {
                    // an unreadable lang file leaves its keys untranslated
                }
            }
        }
        return LANG.getOrDefault(key, key);
    }

    @Override
    public String toString() {
        return getString();
    }
}
