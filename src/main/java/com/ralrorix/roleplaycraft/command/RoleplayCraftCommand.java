package com.ralrorix.roleplaycraft.command;

import com.ralrorix.roleplaycraft.RoleplayCraft;
import com.ralrorix.roleplaycraft.config.RPCConfig;
import com.ralrorix.roleplaycraft.item.RainbowSetBonus;
import com.ralrorix.roleplaycraft.item.RainbowStats;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * {@code /roleplaycraft} — the in-game control surface for the values defined in
 * {@code config/roleplaycraft-common.toml}.
 *
 * <ul>
 *   <li>{@code /roleplaycraft list} — show every value and its current setting.</li>
 *   <li>{@code /roleplaycraft <key>} — show one value.</li>
 *   <li>{@code /roleplaycraft <key> <value>} — change one value and save it.</li>
 *   <li>{@code /roleplaycraft <key> reset} — restore a string-list value to its default.</li>
 * </ul>
 *
 * <p>Changing a value saves straight back to {@code roleplaycraft-common.toml} and then
 * refreshes the caches that keep their own copy of config values. Requires gamemaster
 * (op) permission.
 */
public final class RoleplayCraftCommand {

    /**
     * Root literal typed after the slash; its value appears in the usage text and the save-failure
     * log line.
     */
    public static final String ROOT = "roleplaycraft";

    private RoleplayCraftCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal(ROOT)
            .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
            .executes(ctx -> msg(ctx, Component.translatable("roleplaycraft.command.usage", ROOT)));

        root.then(Commands.literal("list").executes(RoleplayCraftCommand::listAll));

        // The entry list is read once here, so the command tree holds one literal per entry as it
        // stood at registration.
        for (RPCConfig.Entry entry : RPCConfig.entries()) {
            LiteralArgumentBuilder<CommandSourceStack> node = Commands.literal(entry.key())
                .executes(ctx -> query(ctx, entry));
            // greedyString takes the rest of the line, spaces included, so a whole list value can
            // be typed at once. set trims it before parsing.
            RequiredArgumentBuilder<CommandSourceStack, String> value =
                Commands.argument("value", StringArgumentType.greedyString())
                    .executes(ctx -> set(ctx, entry, StringArgumentType.getString(ctx, "value")));

            if (entry.kind() == RPCConfig.Kind.BOOL) {
                value.suggests((c, b) -> SharedSuggestionProvider.suggest(List.of("true", "false"), b));
            }
            if (entry.kind() == RPCConfig.Kind.ENUM) {
                // Suggest the constant names of the default value's enum class.
                Enum<?> def = (Enum<?>) entry.value().getDefault();
                List<String> names = new ArrayList<>();
                for (Enum<?> c : def.getDeclaringClass().getEnumConstants()) names.add(c.name());
                value.suggests((c, b) -> SharedSuggestionProvider.suggest(names, b));
            }
            if (entry.kind() == RPCConfig.Kind.STRING_LIST) {
                // Only STRING_LIST entries get this literal. For other kinds "reset" is handed to
                // the value argument and parsed like any other text. The default is copied into a
                // fresh list rather than stored as the default object itself.
                node.then(Commands.literal("reset")
                    .executes(ctx -> commit(ctx, entry, new ArrayList<>(entry.listDefault()))));
            }

            node.then(value);
            root.then(node);
        }

        dispatcher.register(root);
    }

    private static int msg(CommandContext<CommandSourceStack> ctx, Component c) {
        ctx.getSource().sendSuccess(() -> c, false);
        return 1;
    }

    private static int fail(CommandContext<CommandSourceStack> ctx, Component c) {
        ctx.getSource().sendFailure(c.copy().withStyle(ChatFormatting.RED));
        // A result of 0 marks the command as failed; msg and commit return 1 on success.
        return 0;
    }

    private static int listAll(CommandContext<CommandSourceStack> ctx) {
        for (RPCConfig.Entry e : RPCConfig.entries()) {
            String v = String.valueOf(e.value().get());
            ctx.getSource().sendSuccess(() -> Component.literal(e.key() + " = " + v), false);
        }
        // The command result is the number of entries listed.
        return RPCConfig.entries().size();
    }

    private static int query(CommandContext<CommandSourceStack> ctx, RPCConfig.Entry entry) {
        return msg(ctx, Component.translatable("roleplaycraft.command.value", entry.key(), String.valueOf(entry.value().get())));
    }

    /** Parses the typed text for the entry and replaces the whole value with it. */
    private static int set(CommandContext<CommandSourceStack> ctx, RPCConfig.Entry entry, String input) {
        Object parsed;
        try {
            // parseValue signals bad input by throwing. String.valueOf turns a null exception
            // message into the text "null" instead of failing.
            parsed = RPCConfig.parseValue(entry, input.trim());
        } catch (RuntimeException e) {
            return fail(ctx, Component.translatable("roleplaycraft.command.invalid", entry.key(), String.valueOf(e.getMessage())));
        }
        return commit(ctx, entry, parsed);
    }

    private static int commit(CommandContext<CommandSourceStack> ctx, RPCConfig.Entry entry, Object next) {
        ModConfigSpec.ConfigValue<?> value = entry.value();
        // ConfigValue has no generic setter, so the value is written through a raw view;
        // the spec test below checks the new value before anything is stored.
        @SuppressWarnings({"rawtypes", "unchecked"})
        ModConfigSpec.ConfigValue raw = value;
        // The spec test runs before anything is written, so a rejected value leaves the config,
        // the file and the caches untouched.
        if (!raw.getSpec().test(next)) {
            return fail(ctx, Component.translatable("roleplaycraft.command.invalid",
                entry.key(), "rejected by the config specification"));
        }
        // A list is copied so the rollback value does not share the live list object.
        Object previous = value.get() instanceof List<?> l ? new ArrayList<>(l) : value.get();
        try {
            raw.set(next);
            value.save();
        } catch (RuntimeException e) {
            // The write failed: restore the previous in-memory value and report the failure.
            try { raw.set(previous); } catch (RuntimeException ignored) {}
            // Rollback errors are swallowed above, so this logs the original save exception.
            RoleplayCraft.LOG.error("Could not save {} via /{}", entry.key(), ROOT, e);
            return fail(ctx, Component.translatable("roleplaycraft.command.save_failed", entry.key()));
        }

        // Drop the runtime caches that snapshot config values.
        RainbowSetBonus.rebuild();
        RainbowStats.markDirty();

        // The value is read back after saving, so the message shows what was stored, not what was
        // typed.
        String shown = String.valueOf(value.get());
        ctx.getSource().sendSuccess(() -> Component.translatable("roleplaycraft.command.set",
            entry.key(), shown, "roleplaycraft-common.toml"), true);
        return 1;
    }
}
