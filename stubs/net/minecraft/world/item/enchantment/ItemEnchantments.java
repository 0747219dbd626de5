// Stand-in for Minecraft's ItemEnchantments (Minecraft can't be had here; see README):
// enchantments and their levels, in insertion order.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Set;

import net.minecraft.core.Holder;

public class ItemEnchantments {
    private final LinkedHashMap<Holder<Enchantment>, Integer> levels;

    public ItemEnchantments(LinkedHashMap<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    public boolean isEmpty() { return levels.isEmpty(); }

    public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }
}
