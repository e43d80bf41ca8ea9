// Stand-in for GregTech CEu (GTMachineModels): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.data.models;

import com.gregtechceu.gtceu.api.registry.registrate.MachineBuilder;

import net.minecraft.resources.ResourceLocation;

public final class GTMachineModels {
    /** The casing and overlay are drawn by the block model; nothing to add here. */
    public static MachineBuilder.ModelInitializer createWorkableCasingMachineModel(ResourceLocation casingTexture,
                                                                                    ResourceLocation overlayModel) {
        return b -> {};
    }
}
