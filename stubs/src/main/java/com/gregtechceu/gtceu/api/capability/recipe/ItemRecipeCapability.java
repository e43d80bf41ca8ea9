// Stand-in for GregTech CEu (item recipe capability): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

import net.minecraft.world.item.ItemStack;

public class ItemRecipeCapability extends RecipeCapability<ItemStack> {
    public static final ItemRecipeCapability CAP = new ItemRecipeCapability();

    protected ItemRecipeCapability() {
        super("item");
    }

    @Override
    public ItemStack of(Object o) { return (ItemStack) o; }

    @Override
    public ItemStack copyWithModifier(ItemStack content, int multiplier) {
        ItemStack c = content.copy();
        c.setCount(content.getCount() * multiplier);
        return c;
    }
}
