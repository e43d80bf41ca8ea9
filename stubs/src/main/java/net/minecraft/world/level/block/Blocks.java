// Stand-in for Minecraft (Blocks): plain working replacement, not the real library.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().noOcclusion());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of().strength(1.5f, 6f));
    public static final Block IRON_BLOCK = register("iron_block", BlockBehaviour.Properties.of().strength(5f, 6f).requiresCorrectToolForDrops());
    public static final Block GLASS = register("glass", BlockBehaviour.Properties.of().strength(0.3f).noOcclusion());

    private Blocks() {
    }

    private static Block register(String name, BlockBehaviour.Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(properties));
    }

    /** Forces the vanilla blocks into the registry. */
    public static void bootstrap() {
    }
}
