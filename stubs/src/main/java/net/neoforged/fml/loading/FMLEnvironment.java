// Stand-in for NeoForge FML (FMLEnvironment): plain working replacement, not the real library.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The side the loader runs; set by ModLoader.loadMods. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
