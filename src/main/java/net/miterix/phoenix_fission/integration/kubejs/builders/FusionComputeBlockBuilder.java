package net.miterix.phoenix_fission.integration.kubejs.builders;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.PhoenixAPI;
import net.miterix.phoenix_fission.api.block.FusionComputeBlock;
import net.miterix.phoenix_fission.api.block.iface.IFusionComputeType;

import org.jetbrains.annotations.NotNull;

/**
 * Registers a fusion compute block together with its {@link IFusionComputeType}.
 *
 * {@code texture} overrides the default path when given.
 */
public class FusionComputeBlockBuilder extends FusionBlockBuilder {
    /** The compute this block adds. */
    public transient int compute = 10;

    public FusionComputeBlockBuilder(ResourceLocation id) {
        super(id);
        // Compute blocks never allow mob spawns on them.
        noValidSpawns(true);
    }

    @Override
    protected String defaultTexture() {
        return "block/fusion/fusion_compute_t1";
    }

    /** Inner class so the type reads the builder's current settings. */
    public class KjsComputeType implements IFusionComputeType {
        @Override public @NotNull String getName() { return id.getPath(); }
        @Override public int getTintColor() { return 0xFFFFFFFF; }
        /**
         * A negative setting clamps to zero compute.
         */
        @Override public int getCompute() { return Math.max(0, compute); }
    }

    @Override
    public Block createObject() {
        IFusionComputeType type = new KjsComputeType();
        FusionComputeBlock result =
                new FusionComputeBlock(createProperties(), type);
        // Keyed by the new type instance, with a supplier returning this block.
        PhoenixAPI.FUSION_COMPUTE_MODULES.put(type, () -> result);
        return result;
    }

    public FusionComputeBlockBuilder compute(int compute)
    { this.compute = compute; return this; }
}
