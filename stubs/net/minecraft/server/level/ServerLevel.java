// Stand-in for Minecraft's ServerLevel (Minecraft can't be had here; see README): the server's
// level, which counts game time and prints each particle it is sent.
package net.minecraft.server.level;

import java.util.Random;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Random random = new Random();
    private final MinecraftServer server;
    private long gameTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public long getGameTime() { return gameTime; }

    public void tick() { gameTime++; }

    public RegistryAccess registryAccess() { return server.registryAccess(); }

    /**
     * This only prints: count, spread and speed are ignored, and no count is returned as in
     * Minecraft.
     */
    public void sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                              double xDist, double yDist, double zDist, double speed) {
        System.out.println("particle " + type.id() + " " + x + " " + y + " " + z);
    }
}
