// Stand-in for Minecraft's EnchantmentTags (Minecraft can't be had here; see README).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    public static final TagKey<Enchantment> TREASURE = new TagKey<>(ResourceLocation.parse("treasure"));
}
