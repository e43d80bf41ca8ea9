// Stand-in for GregTech CEu (GTCEu mod class): plain working replacement, not the real library.
package com.gregtechceu.gtceu;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoader;

public final class GTCEu {
    public static final String MOD_ID = "gtceu";

    private GTCEu() {}

    public static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(MOD_ID, path); }

    /** True while the loader runs data generation. */
    public static boolean isDataGen() { return ModLoader.isDataGen(); }
}
