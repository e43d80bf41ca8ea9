// Stand-in for Registrate (DataGenContext): plain working replacement, not the real library.
package com.tterrag.registrate.providers;

import net.minecraft.resources.ResourceLocation;

/** What a data generator knows of the entry it writes for. */
public record DataGenContext<R, E extends R>(E getEntry, String getName, ResourceLocation getId) {
}
