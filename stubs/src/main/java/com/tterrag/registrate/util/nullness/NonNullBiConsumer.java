// Stand-in for Registrate (NonNullBiConsumer): plain working replacement, not the real library.
package com.tterrag.registrate.util.nullness;

import java.util.function.BiConsumer;

@FunctionalInterface
public interface NonNullBiConsumer<T, U> extends BiConsumer<T, U> {
    /** Does nothing: a builder given this writes no data for its entry. */
    static <T, U> NonNullBiConsumer<T, U> noop() { return (t, u) -> {}; }
}
