// Stand-in host: does the game's part of loading the mod, then runs console commands read from standard input.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.ralrorix.roleplaycraft.RoleplayCraft;
import com.ralrorix.roleplaycraft.client.RoleplayCraftClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    /** The order the game fills its registries in. */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRIES = List.of(
            Registries.DATA_COMPONENT_TYPE, Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
            Registries.MENU, Registries.RECIPE_SERIALIZER, Registries.CREATIVE_MODE_TAB, Registries.FEATURE_TYPE,
            Registries.PLACEMENT_MODIFIER_TYPE);

    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer(RoleplayCraft.MOD_ID);
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Constructs the mod (and its client half), posts registration, loads the configs and registers commands. */
    public Host(boolean client, Path configDir) {
        new RoleplayCraft(container, modBus);
        if (client) new RoleplayCraftClient(container, modBus);
        // Only these nine registries get a RegisterEvent, whereas NeoForge posts one for every
        // registry; no setup events such as FMLCommonSetupEvent are posted here either.
        for (ResourceKey<? extends Registry<?>> key : REGISTRIES) modBus.post(new RegisterEvent(key));
        modBus.post(new RegisterCapabilitiesEvent());
        if (client) {
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new RegisterClientExtensionsEvent());
        }
        for (ModConfig config : container.getConfigs()) {
            config.getSpec().load(configDir.resolve(config.getFileName()));
            modBus.post(new ModConfigEvent.Loading(config));
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Reloads each config file that changed on disk and posts ModConfigEvent.Reloading for it. */
    public void reloadChanged() {
        for (ModConfig config : container.getConfigs()) {
            if (!config.getSpec().changedOnDisk()) continue;
            config.getSpec().load(config.getSpec().file());
            modBus.post(new ModConfigEvent.Reloading(config));
        }
    }

    /** Runs one command line (leading slash optional) as the op-level console; returns the feedback as text. */
    public List<String> run(String line) {
        // Config edits on disk are picked up only here, just before each command, rather than by
        // NeoForge's background file watcher.
        reloadChanged();
        List<String> out = new ArrayList<>();
        String command = line.strip();
        if (command.startsWith("/")) command = command.substring(1);
        if (command.isEmpty()) return out;
        try {
            dispatcher.execute(command, new CommandSourceStack(4, c -> out.add(c.getString())));
        } catch (CommandSyntaxException e) {
            out.add(e.getMessage());
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host(Arrays.asList(args).contains("--client"), Path.of("run", "config"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) host.run(line).forEach(System.out::println);
    }
}
