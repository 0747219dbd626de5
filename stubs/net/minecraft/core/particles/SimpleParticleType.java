// Stand-in for Minecraft's SimpleParticleType (Minecraft can't be had here; see README).
package net.minecraft.core.particles;

public record SimpleParticleType(String id) {
}
