// Stand-in for brigadier's CommandDispatcher: parses a line through the registered tree and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        List<? extends ArgumentBuilder<S, ?>> children = roots;
        String rest = input;
        while (!rest.isEmpty()) {
            ArgumentBuilder<S, ?> next = null;
            int space = rest.indexOf(' ');
            String word = space < 0 ? rest : rest.substring(0, space);
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) continue;
                if (child instanceof LiteralArgumentBuilder<?> lit && lit.getLiteral().equals(word)) {
                    next = child;
                    rest = space < 0 ? "" : rest.substring(space + 1);
                    break;
                }
            }
            if (next == null) {
                for (ArgumentBuilder<S, ?> child : children) {
                    if (child instanceof RequiredArgumentBuilder<?, ?> arg && child.getRequirement().test(source)) {
                        // Brigadier lets an argument type read only as much as it parses. Here any
                        // argument receives the whole rest of the line, whatever its type, and
                        // ends the walk.
                        args.put(arg.getName(), arg.getType().parse(rest));
                        next = child;
                        rest = "";
                        break;
                    }
                }
            }
            if (next == null) {
                throw new CommandSyntaxException(node == null ? "Unknown command: " + input
                        : "Incorrect argument for command: " + input);
            }
            node = next;
            children = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /** Suggestions for the last word of {@code input}, from literal names and argument providers. */
    @SuppressWarnings("unchecked")
    public List<String> getCompletionSuggestions(String input, S source) {
        List<? extends ArgumentBuilder<S, ?>> children = roots;
        int start = 0;
        int space;
        while ((space = input.indexOf(' ', start)) >= 0) {
            String word = input.substring(start, space);
            List<? extends ArgumentBuilder<S, ?>> found = List.of();
            for (ArgumentBuilder<S, ?> child : children) {
                if (child instanceof LiteralArgumentBuilder<?> lit && lit.getLiteral().equals(word)
                        && child.getRequirement().test(source)) found = child.getArguments();
            }
            // A word that is not a literal leaves no children, so nothing is suggested after an
            // argument, unlike brigadier.
            children = found;
            start = space + 1;
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.getRequirement().test(source)) continue;
            if (child instanceof LiteralArgumentBuilder<?> lit) {
                // Brigadier matches literal prefixes case-insensitively; this match is
                // case-sensitive.
                if (lit.getLiteral().startsWith(builder.getRemaining())) builder.suggest(lit.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> arg && arg.getSuggestionsProvider() != null) {
                try {
                    ((SuggestionProvider<S>) arg.getSuggestionsProvider()).getSuggestions(new CommandContext<>(source, Map.of()), builder).join();
                } catch (CommandSyntaxException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return builder.build().list();
    }
}
