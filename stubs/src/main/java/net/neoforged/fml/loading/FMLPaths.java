// Stand-in for NeoForge FML (FMLPaths): plain working replacement, not the real library.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Under the game folder: system property phoenix.gameDir, "run" by default. */
    public Path get() {
        Path game = Path.of(System.getProperty("phoenix.gameDir", "run"));
        return relative.isEmpty() ? game : game.resolve(relative);
    }
}
