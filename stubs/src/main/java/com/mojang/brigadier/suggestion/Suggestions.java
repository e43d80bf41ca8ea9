// Stand-in for Mojang brigadier (Suggestions): plain working replacement, not the real library.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = list;
    }

    public List<Suggestion> getList() { return list; }

    public boolean isEmpty() { return list.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }

    /**
     * Keeps first-seen order; brigadier's merge sorts the suggestions, ignoring case.
     */
    public static Suggestions merge(Collection<Suggestions> all) {
        List<Suggestion> out = new ArrayList<>();
        for (Suggestions s : all) for (Suggestion x : s.list) if (!out.contains(x)) out.add(x);
        return new Suggestions(out);
    }

    @Override
    public String toString() { return list.toString(); }
}
