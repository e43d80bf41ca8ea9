// Stand-in for Minecraft (DeltaTracker): plain working replacement, not the real library.
package net.minecraft.client;

/** The fraction of a tick elapsed at the frame being rendered. */
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
