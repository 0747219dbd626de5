// Stand-in for Minecraft's Item (Minecraft can't be had here; see README).
package net.minecraft.world.item;

public class Item {
}
