// Stand-in for Minecraft's ItemStack (Minecraft can't be had here; see README): an item and its
// data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * With no count, only air is empty here, unlike Minecraft.
     */
    public boolean isEmpty() { return item == Items.AIR; }

    public Item getItem() { return item; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
}
