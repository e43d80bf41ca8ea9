// Stand-in for NeoForge (IClientFluidTypeExtensions): plain working replacement, not the real library.
package net.neoforged.neoforge.client.extensions.common;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/** Client render properties of a fluid; fluids nobody registered are untinted (opaque white). */
public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {};
    Map<Fluid, IClientFluidTypeExtensions> REGISTERED = new IdentityHashMap<>();

    static IClientFluidTypeExtensions of(Fluid fluid) {
        return REGISTERED.getOrDefault(fluid, DEFAULT);
    }

    /** Host side: sets a fluid's client properties. */
    static void register(Fluid fluid, IClientFluidTypeExtensions extensions) {
        REGISTERED.put(fluid, extensions);
    }

    /** ARGB tint. */
    default int getTintColor() { return 0xFFFFFFFF; }

    default int getTintColor(FluidStack stack) { return getTintColor(); }
}
