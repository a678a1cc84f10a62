// Stand-in for Minecraft's player Inventory: 36 main slots (0 to 8 the hotbar), then armor and offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));

    public ItemStack getItem(int index) {
        return items.get(index);
    }

    public void setItem(int index, ItemStack stack) {
        items.set(index, stack);
    }

    /** Puts the stack into the first empty main slot and shrinks it to nothing; false when none is empty. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36; i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.shrink(stack.getCount());
                return true;
            }
        }
        return false;
    }
}
