package net.miterix.phoenix_fission.api.block.iface;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for fusion compute block types.
 */
public interface IFusionComputeType {

    @NotNull
    String getName();

    /**
     * Same name and tint pair as IFusionCoilType.
     */
    int getTintColor();

    /**
     * @return compute contribution
     */
    int getCompute();
}
