// Stand-in for Minecraft's InventoryMenu: the player's own menu, its slots at the usual places.
package net.minecraft.world.inventory;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public static final Identifier EMPTY_ARMOR_SLOT_HELMET = Identifier.fromNamespaceAndPath("minecraft", "container/slot/helmet");
    public static final Identifier EMPTY_ARMOR_SLOT_CHESTPLATE = Identifier.fromNamespaceAndPath("minecraft", "container/slot/chestplate");
    public static final Identifier EMPTY_ARMOR_SLOT_LEGGINGS = Identifier.fromNamespaceAndPath("minecraft", "container/slot/leggings");
    public static final Identifier EMPTY_ARMOR_SLOT_BOOTS = Identifier.fromNamespaceAndPath("minecraft", "container/slot/boots");

    /** Menu slots 0 to 4 are the crafting grid, 5 to 8 the armor, 9 to 35 the main rows, 36 to 44 the hotbar. */
    public InventoryMenu(Inventory inventory) {
        // The crafting grid has a container of its own.
        Inventory crafting = new Inventory();
        slots.add(new Slot(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) {
            slots.add(new Slot(crafting, i + 1, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            slots.add(new Slot(inventory, 36 + i, 8, 8 + i * 18));
        }
        for (int i = 9; i < 36; i++) {
            slots.add(new Slot(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < 9; i++) {
            slots.add(new Slot(inventory, i, 8 + i * 18, 142));
        }
        slots.add(new Slot(inventory, 40, 77, 62));
    }
}
