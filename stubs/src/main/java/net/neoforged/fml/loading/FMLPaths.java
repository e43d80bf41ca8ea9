// Stand-in for NeoForge FML (FMLPaths): plain working replacement, not the real library.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** The game folder's config folder; the game folder is system property phoenix.gameDir ("run" by default). */
    public Path get() { return Path.of(System.getProperty("phoenix.gameDir", "run"), "config"); }
}
