// Stand-in for Minecraft's TagKey (Minecraft can't be had here; see README).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
