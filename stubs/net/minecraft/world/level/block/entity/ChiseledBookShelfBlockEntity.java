// Stand-in for Minecraft's chiseled bookshelf block entity (Minecraft can't be had here; see
// README): a container of 6 slots.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ChiseledBookShelfBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[6];

    public ChiseledBookShelfBlockEntity() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() { return items.length; }

    @Override
    public ItemStack getItem(int slot) { return items[slot]; }

    /**
     * Any stack is stored here, while Minecraft takes only bookshelf books.
     */
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}
