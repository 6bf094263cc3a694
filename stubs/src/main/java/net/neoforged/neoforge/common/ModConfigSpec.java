// Stand-in for NeoForge's ModConfigSpec: typed values in a TOML file read and written with night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<String, String> sectionTranslations;
    private CommentedConfig data;
    private Path file;
    private String text;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<String, String> sectionTranslations) {
        this.values = values;
        this.sectionTranslations = sectionTranslations;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    public boolean isLoaded() {
        return data != null;
    }

    public List<ConfigValue<?>> values() {
        return values;
    }

    /** Section path (dot separated) to its translation key. */
    public Map<String, String> sectionTranslations() {
        return sectionTranslations;
    }

    /** Reads the file (creating it) and writes back every value, missing or invalid ones as their default. */
    public void load(Path file) {
        this.file = file;
        try {
            CommentedConfig read = Files.exists(file)
                    ? TomlFormat.instance().createParser().parse(Files.readString(file))
                    : TomlFormat.newConfig();
            CommentedConfig next = TomlFormat.newConfig(LinkedHashMap::new);
            for (ConfigValue<?> v : values) {
                Object raw = read.get(v.path);
                // A value failing its test, such as 15 for a 0 to 10 range, is stored as the
                // default; NeoForge clamps an out-of-range number to its nearest bound, here 10.
                next.set(v.path, v.getSpec().test(raw) ? v.toStored(raw) : v.toStored(v.def));
            }
            data = next;
            save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path file() {
        return file;
    }

    /** True when the file no longer holds what was last read or written. */
    public boolean changedOnDisk() {
        try {
            return file != null && Files.exists(file) && !Files.readString(file).equals(text);
        } catch (IOException e) {
            return false;
        }
    }

    public void save() {
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> v : values) {
            out.set(v.path, data.get(v.path));
            if (v.comment != null) out.setComment(v.path, " " + v.comment);
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            String written = TomlFormat.instance().createWriter().writeToString(out);
            Files.writeString(file, written);
            text = written;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<String, String> sections = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;
        private String translation;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String key) {
            this.translation = key;
            return this;
        }

        /**
         * A pending comment is left for the next value defined, so it is written on that value;
         * NeoForge's push gives it to the section instead.
         */
        public Builder push(String name) {
            path.add(name);
            if (translation != null) sections.put(String.join(".", path), translation);
            translation = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value, String key, Predicate<Object> test, Range<?> range) {
            ConfigValue<?> v = value;
            v.path = new ArrayList<>(path);
            v.path.add(key);
            v.comment = comment;
            v.valueSpec = new ValueSpec(test, range, translation);
            comment = null;
            translation = null;
            values.add(v);
            return value;
        }

        public BooleanValue define(String key, boolean def) {
            return add(new BooleanValue(def), key, o -> o instanceof Boolean, null);
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(new IntValue(def), key, o -> (o instanceof Integer || o instanceof Long)
                    && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max, new Range<>(min, max));
        }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(new DoubleValue(def), key, o -> o instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max, new Range<>(min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E def) {
            EnumValue<E> v = new EnumValue<>(def);
            return add(v, key, o -> v.byName(o) != null, null);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> def,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(def), key,
                    o -> o instanceof List<?> l && l.stream().allMatch(elementValidator), null);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, sections);
        }
    }

    public record Range<V extends Comparable<? super V>>(V getMin, V getMax) {}

    public static final class ValueSpec {
        private final Predicate<Object> test;
        private final Range<?> range;
        private final String translationKey;

        ValueSpec(Predicate<Object> test, Range<?> range, String translationKey) {
            this.test = test;
            this.range = range;
            this.translationKey = translationKey;
        }

        public boolean test(Object value) {
            return value != null && test.test(value);
        }

        @SuppressWarnings("unchecked")
        public <V extends Comparable<? super V>> Range<V> getRange() {
            return (Range<V>) range;
        }

        public String getTranslationKey() {
            return translationKey;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T def;
        private ModConfigSpec spec;
        private List<String> path;
        private String comment;
        private ValueSpec valueSpec;

        ConfigValue(T def) {
            this.def = def;
        }

        Object toStored(Object value) {
            return value instanceof List<?> l ? new ArrayList<>(l) : value;
        }

        @SuppressWarnings("unchecked")
        T fromStored(Object stored) {
            return (T) stored;
        }

        @Override
        public T get() {
            if (!spec.isLoaded()) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return fromStored(spec.data.get(path));
        }

        public T getDefault() {
            return def;
        }

        public void set(T value) {
            if (!spec.isLoaded()) throw new IllegalStateException("Cannot set config value before config is loaded.");
            spec.data.set(path, toStored(value));
        }

        public void save() {
            spec.save();
        }

        public ValueSpec getSpec() {
            return valueSpec;
        }

        public List<String> getPath() {
            return path;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) {
            super(def);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def) {
            super(def);
        }

        @Override
        Integer fromStored(Object stored) {
            return ((Number) stored).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double def) {
            super(def);
        }

        @Override
        Object toStored(Object value) {
            return ((Number) value).doubleValue();
        }

        @Override
        Double fromStored(Object stored) {
            return ((Number) stored).doubleValue();
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(E def) {
            super(def);
        }

        E byName(Object o) {
            for (E c : getDefault().getDeclaringClass().getEnumConstants()) {
                if (c == o || c.name().equalsIgnoreCase(String.valueOf(o))) return c;
            }
            return null;
        }

        @Override
        Object toStored(Object value) {
            return byName(value).name();
        }

        @Override
        E fromStored(Object stored) {
            return byName(stored);
        }
    }
}
