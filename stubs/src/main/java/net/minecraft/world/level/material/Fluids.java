// Stand-in for Minecraft (Fluids): plain working replacement, not the real library.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    /**
     * Plain Fluid objects, unlike Minecraft's EmptyFluid and WaterFluid.Source instances.
     */
    public static final Fluid EMPTY = register("empty");
    public static final Fluid WATER = register("water");

    private static Fluid register(String name) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), new Fluid());
    }

    public static void bootstrap() {
    }
}
