// Stand-in for FML's ModConfig: one registered config file.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, LOCAL }

    private final ModConfigSpec spec;
    private final String fileName;

    /**
     * Type is dropped; FML's ModConfig returns it from getType.
     */
    public ModConfig(Type type, ModConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }
}
