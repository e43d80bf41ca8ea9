// Stand-in for GregTech CEu (GTMachineModels): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.data.models;

import com.gregtechceu.gtceu.api.registry.registrate.MachineBuilder;

import net.minecraft.resources.ResourceLocation;

public final class GTMachineModels {
    private GTMachineModels() {}

    /** A casing-textured machine with a working overlay (the model folder of its overlay textures). */
    public static MachineBuilder.ModelInitializer createWorkableCasingMachineModel(ResourceLocation casingTexture,
                                                                                    ResourceLocation overlayModel) {
        return b -> {
            b.casingTexture = casingTexture;
            b.overlayModel = overlayModel;
        };
    }
}
