// Stand-in for Minecraft (RecipeHolder): plain working replacement, not the real library.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
}
