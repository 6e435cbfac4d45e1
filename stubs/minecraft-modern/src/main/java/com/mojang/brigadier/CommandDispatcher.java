// Stand-in for Brigadier's CommandDispatcher: only the members the mod calls, plus running and completing a line.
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
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /** Runs a line of space-separated words (no leading slash). */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        // Words are split on single spaces, so quoted strings and greedy arguments are not
        // supported, unlike in Brigadier.
        for (String word : input.split(" ", -1)) node = step(node, word, source, args);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /** A literal named by the word wins; otherwise the first argument that parses it. */
    private ArgumentBuilder<S, ?> step(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> args) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> c : node.getChildren()) {
            if (c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word) && c.getRequirement().test(source)) return c;
        }
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> c : node.getChildren()) {
            if (!(c instanceof RequiredArgumentBuilder<?, ?> r) || !c.getRequirement().test(source)) continue;
            try {
                args.put(r.getName(), r.getType().parse(word));
                return c;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + word);
    }

    /** The completions offered for the last, partly typed word of the line. */
    public List<String> getCompletionSuggestions(String input, S source) throws Exception {
        String[] words = input.split(" ", -1);
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < words.length - 1; i++) node = step(node, words[i], source, args);
        String typed = words[words.length - 1];
        List<String> out = new ArrayList<>();
        CommandContext<S> ctx = new CommandContext<>(source, args);
        for (ArgumentBuilder<S, ?> c : node.getChildren()) {
            if (!c.getRequirement().test(source)) continue;
            if (c instanceof LiteralArgumentBuilder<?> l) {
                if (l.getLiteral().startsWith(typed)) out.add(l.getLiteral());
            } else if (c instanceof RequiredArgumentBuilder<?, ?> r) {
                @SuppressWarnings("unchecked")
                SuggestionProvider<S> provider = (SuggestionProvider<S>) r.getSuggestionsProvider();
                SuggestionsBuilder b = new SuggestionsBuilder(typed);
                out.addAll((provider != null ? provider.getSuggestions(ctx, b) : r.getType().listSuggestions(ctx, b)).get().getList());
            }
        }
        return out;
    }
}
