// Stand-in for Minecraft's ParticleTypes (Minecraft can't be had here; see README).
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType WITCH = new SimpleParticleType("minecraft:witch");
}
