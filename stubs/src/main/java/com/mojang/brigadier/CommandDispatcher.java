// Stand-in for Mojang brigadier (CommandDispatcher): plain working replacement, not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Parses a command line against the registered tree, runs its command, and offers completions. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        // Returns the node left in the tree, which is the older one when the name is already
        // there; brigadier returns the newly built node instead.
        return root.getChild(node.getName());
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new ParseResults<>(command, source, List.of(), Map.of(), null));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, ParseResults<S> sofar) {
        int start = reader.getCursor();
        ParseResults<S> best = null;
        CommandSyntaxException error = null;
        for (CommandNode<S> child : relevant(node, reader, sofar.source())) {
            reader.setCursor(start);
            Object value;
            try {
                value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ')
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
                continue;
            }
            ParseResults<S> next = sofar.with(child, start, reader.getCursor(), value);
            if (reader.canRead(2)) {
                reader.skip();
                next = parseNodes(child, reader, next);
            }
            if (next.isComplete()) return next;
            if (best == null || next.cursor() > best.cursor()) best = next;
        }
        return best != null ? best : sofar.withError(error);
    }

    /** A literal that matches the next word is the only candidate; otherwise every argument is. */
    private List<CommandNode<S>> relevant(CommandNode<S> node, StringReader reader, S source) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        CommandNode<S> literal = node.getChild(space < 0 ? rest : rest.substring(0, space));
        if (literal != null && literal.isLiteral() && literal.canUse(source)) return List.of(literal);
        List<CommandNode<S>> out = new ArrayList<>();
        for (CommandNode<S> c : node.getChildren()) if (!c.isLiteral() && c.canUse(source)) out.add(c);
        return out;
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.cursor() != parse.input().length()) {
            // Throws the first child error met; brigadier rethrows a child's error only when
            // exactly one child failed, and otherwise reports an unknown command or argument.
            if (parse.error() != null) throw parse.error();
            throw new CommandSyntaxException(parse.nodes().isEmpty() ? "Unknown or incomplete command" : "Incorrect argument for command",
                    parse.input(), parse.cursor());
        }
        Command<S> command = parse.nodes().isEmpty() ? null : parse.nodes().get(parse.nodes().size() - 1).node().getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command", parse.input(), parse.cursor());
        return command.run(parse.context());
    }

    /** Completions for the word at the end of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input();
        CommandNode<S> parent = root;
        int start = 0;
        for (var p : parse.nodes()) {
            if (p.end() >= input.length()) {
                start = p.start();
                break;
            }
            parent = p.node();
            start = p.end() + 1;
        }
        start = Math.min(start, input.length());
        List<Suggestions> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.source())) continue;
            SuggestionsBuilder b = new SuggestionsBuilder(input, start);
            try {
                if (child.isLiteral()) {
                    if (child.getName().toLowerCase(Locale.ROOT).startsWith(b.getRemainingLowerCase())) b.suggest(child.getName());
                    all.add(b.build());
                } else if (child.getCustomSuggestions() != null) {
                    // join waits on each provider in turn; brigadier gathers the futures and
                    // merges them once all complete, without blocking.
                    all.add(child.getCustomSuggestions().getSuggestions(parse.context(), b).join());
                } else {
                    all.add(child.getType().listSuggestions(parse.context(), b).join());
                }
            } catch (CommandSyntaxException ignored) {
                // a provider that fails offers nothing
            }
        }
        return CompletableFuture.completedFuture(Suggestions.merge(all));
    }
}
