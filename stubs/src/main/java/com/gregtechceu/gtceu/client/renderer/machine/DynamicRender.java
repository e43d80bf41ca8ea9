// Stand-in for GregTech CEu (machine dynamic renderer): plain working replacement, not the real library.
package com.gregtechceu.gtceu.client.renderer.machine;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Draws a machine each frame; the host calls shouldRender then render. */
public abstract class DynamicRender<T extends MetaMachine, S extends DynamicRender<T, S>> {

    public abstract DynamicRenderType<T, S> getType();

    public boolean shouldRender(T machine, Vec3 cameraPos) { return true; }

    public boolean shouldRenderOffScreen(T machine) { return false; }

    public int getViewDistance() { return 64; }

    /** The box the render stays inside (culling). */
    public AABB getRenderBoundingBox(T machine) { return new AABB(machine.getBlockPos()); }

    public abstract void render(T machine, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                                int packedLight, int packedOverlay);

    /** Host: renders the machine when it should. */
    @SuppressWarnings("unchecked")
    public boolean renderIfNeeded(MetaMachine machine, Vec3 cameraPos, float partialTick, PoseStack poseStack,
                                  MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (!shouldRender((T) machine, cameraPos)) return false;
        render((T) machine, partialTick, poseStack, buffer, packedLight, packedOverlay);
        return true;
    }
}
