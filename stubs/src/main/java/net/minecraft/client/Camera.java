// Stand-in for Minecraft (Camera): plain working replacement, not the real library.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** The viewpoint: a position; it looks to +Z with +Y up. */
public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    public Vec3 getPosition() { return position; }

    public Vector3f getUpVector() { return new Vector3f(0, 1, 0); }

    public Vector3f getLeftVector() { return new Vector3f(1, 0, 0); }

    /** Host side: places the camera. */
    public void setPosition(Vec3 position) { this.position = position; }
}
