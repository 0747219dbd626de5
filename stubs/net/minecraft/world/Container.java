// Stand-in for Minecraft's Container (Minecraft can't be had here; see README).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);
}
