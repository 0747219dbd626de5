// Stand-in for Minecraft's Registries (Minecraft can't be had here; see README).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public final class Registries {
    public static final ResourceKey<Registry<Enchantment>> ENCHANTMENT =
            new ResourceKey<>(ResourceLocation.parse("root"), ResourceLocation.parse("enchantment"));
    public static final ResourceKey<Registry<Level>> DIMENSION =
            new ResourceKey<>(ResourceLocation.parse("root"), ResourceLocation.parse("dimension"));
}
