// Stand-in for Registrate (DataGenContext): plain working replacement, not the real library.
package com.tterrag.registrate.providers;

/** What a data generator knows of the entry it writes for. */
public record DataGenContext<R, E extends R>(E getEntry, String getName) {}
