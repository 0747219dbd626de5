// Stand-in for NeoForge's FMLPaths (NeoForge can't be had here; see README): the config folder
// under the game folder that the host start sets.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of("run");

    public static void setGameDir(Path dir) { gameDir = dir; }

    public Path get() { return gameDir.resolve("config"); }
}
