// Stand-in for Minecraft (RecipeType): plain working replacement, not the real library.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
