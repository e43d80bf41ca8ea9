// Stand-in for Minecraft (DeltaTracker): plain working replacement, not the real library.
package net.minecraft.client;

/** The fraction of a tick elapsed at the frame being rendered. */
@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    /** Host side: a tracker reporting a fixed partial tick. */
    static DeltaTracker fixed(float partialTick) {
        return runsNormally -> partialTick;
    }
}
