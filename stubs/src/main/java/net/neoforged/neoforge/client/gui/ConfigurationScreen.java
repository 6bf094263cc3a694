// Stand-in for NeoForge's ConfigurationScreen: lists each config value of the mod under its translated name.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;

    /**
     * NeoForge's screen returns to the parent when closed; this stub drops the parent argument.
     */
    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId()));
        this.container = container;
    }

    /** One line a section ("[name]") and a value ("name = value"), in file order. */
    public List<String> lines() {
        List<String> out = new ArrayList<>();
        for (ModConfig config : container.getConfigs()) {
            ModConfigSpec spec = config.getSpec();
            String section = null;
            for (ModConfigSpec.ConfigValue<?> v : spec.values()) {
                String path = String.join(".", v.getPath().subList(0, v.getPath().size() - 1));
                if (!path.equals(section) && spec.sectionTranslations().containsKey(path)) {
                    out.add("[" + Component.translatable(spec.sectionTranslations().get(path)).getString() + "]");
                }
                section = path;
                Object value = spec.isLoaded() ? v.get() : v.getDefault();
                out.add(Component.translatable(v.getSpec().getTranslationKey()).getString() + " = " + value);
            }
        }
        return out;
    }
}
