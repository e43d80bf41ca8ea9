// Stand-in for GregTech CEu (recipe IO side): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

public enum IO { IN, OUT, BOTH }
