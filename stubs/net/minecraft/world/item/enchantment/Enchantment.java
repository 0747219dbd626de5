// Stand-in for Minecraft's Enchantment (Minecraft can't be had here; see README).
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final int maxLevel;

    public Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() { return maxLevel; }
}
