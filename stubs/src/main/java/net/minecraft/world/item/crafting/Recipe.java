// Stand-in for Minecraft (Recipe): plain working replacement, not the real library.
package net.minecraft.world.item.crafting;

public interface Recipe<C> {
    RecipeType<?> getType();
}
