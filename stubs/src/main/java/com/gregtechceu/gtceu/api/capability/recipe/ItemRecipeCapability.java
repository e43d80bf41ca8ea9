// Stand-in for GregTech CEu (item recipe capability): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Item contents are ItemStacks (item and count). */
public class ItemRecipeCapability extends RecipeCapability<ItemStack> {
    public static final ItemRecipeCapability CAP = new ItemRecipeCapability();

    protected ItemRecipeCapability() {
        super("item");
    }

    @Override
    public ItemStack of(Object o) {
        if (o instanceof ItemStack s) return s;
        if (o instanceof ItemLike i) return new ItemStack(i, 1);
        throw new IllegalArgumentException("not an item content: " + o);
    }

    @Override
    public ItemStack copyWithModifier(ItemStack content, int multiplier) {
        ItemStack c = content.copy();
        c.setCount(content.getCount() * multiplier);
        return c;
    }
}
