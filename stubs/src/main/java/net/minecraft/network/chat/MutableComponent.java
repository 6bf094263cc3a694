// Stand-in for the game's MutableComponent; translations come from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private static final Map<String, String> LANG = new ConcurrentHashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    private final String text;
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting style) {
        styles.add(style);
        return this;
    }

    public List<ChatFormatting> getStyles() {
        return styles;
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.styles.addAll(styles);
        return c;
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
            for (String part : key.split("\\.")) {
                if (!part.matches("[a-z0-9_-]+") || !LOADED.add(part)) continue;
                try (InputStream in = MutableComponent.class.getClassLoader()
                        .getResourceAsStream("assets/" + part + "/lang/en_us.json")) {
                    if (in == null) continue;
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException ignored) {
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
