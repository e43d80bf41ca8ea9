// Stand-in for Mojang brigadier (ParseResults): plain working replacement, not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The nodes read so far (with their text ranges), the argument values, and the first error met. */
public record ParseResults<S>(String input, S source, List<Parsed<S>> nodes, Map<String, Object> arguments,
                              CommandSyntaxException error) {
    public record Parsed<S>(CommandNode<S> node, int start, int end) {
    }

    /** Where the read stopped. */
    public int cursor() { return nodes.isEmpty() ? 0 : nodes.get(nodes.size() - 1).end(); }

    public boolean isComplete() { return error == null && cursor() == input.length(); }

    public CommandContext<S> context() { return new CommandContext<>(source, input, arguments); }

    ParseResults<S> with(CommandNode<S> node, int start, int end, Object value) {
        var nextNodes = new ArrayList<>(nodes);
        nextNodes.add(new Parsed<>(node, start, end));
        var nextArguments = new HashMap<>(arguments);
        if (!node.isLiteral()) nextArguments.put(node.getName(), value);
        return new ParseResults<>(input, source, nextNodes, nextArguments, null);
    }

    ParseResults<S> withError(CommandSyntaxException e) { return new ParseResults<>(input, source, nodes, arguments, e); }
}
