// Stand-in for Minecraft's InventoryScreen: a 176x166 image centred in the window.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends Screen {
    private static final int IMAGE_WIDTH = 176;
    private static final int IMAGE_HEIGHT = 166;

    private final InventoryMenu menu;
    private final int leftPos;
    private final int topPos;

    public InventoryScreen(Player player, int width, int height) {
        this.menu = player.inventoryMenu;
        // These are fixed at construction; Minecraft sets them in init and shifts them for an open
        // recipe book.
        this.leftPos = (width - IMAGE_WIDTH) / 2;
        this.topPos = (height - IMAGE_HEIGHT) / 2;
    }

    public InventoryMenu getMenu() {
        return menu;
    }

    public int getLeftPos() {
        return leftPos;
    }

    public int getTopPos() {
        return topPos;
    }

    public int getImageWidth() {
        return IMAGE_WIDTH;
    }
}
