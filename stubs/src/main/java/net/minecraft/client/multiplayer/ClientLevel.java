// Stand-in for Minecraft (ClientLevel): plain working replacement, not the real library.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's copy of the level: a client-side Level the host fills. */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
