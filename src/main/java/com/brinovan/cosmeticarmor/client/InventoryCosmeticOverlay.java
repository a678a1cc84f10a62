/*
 * Draws a cosmetic armor panel beside the player's inventory screen and turns clicks on it into
 * action payloads sent to the server. A small button toggles the panel for each screen instance.
 * Both render and mouseClicked rebuild the same rectangles from the screen position, so drawn
 * areas and click areas always match. The panel shows one row per cosmetic slot with the stored
 * item, or an empty-armor sprite, plus a visibility toggle in the corner. mouseClicked returns
 * true when ClientEvents should cancel the press.
 */
package com.brinovan.cosmeticarmor.client;

import com.brinovan.cosmeticarmor.data.CosmeticArmorData;
import com.brinovan.cosmeticarmor.data.CosmeticSlot;
import com.brinovan.cosmeticarmor.network.CosmeticActionPayload;
import com.brinovan.cosmeticarmor.registry.ModAttachments;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class InventoryCosmeticOverlay {
    /**
     * Open state per screen instance; a WeakHashMap lets entries drop once a screen is no longer
     * referenced, and a newly created screen starts closed.
     */
    private static final Map<InventoryScreen, Boolean> OPEN = new WeakHashMap<>();
    private static final int MOUSE_BUTTON_LEFT = 0;
    private static final int MOUSE_BUTTON_RIGHT = 1;

    private static final int BUTTON_SIZE = 12;
    private static final int PANEL_WIDTH = 26;
    private static final int PANEL_HEIGHT = 86;
    private static final int SLOT_SIZE = 18;
    private static final int TOGGLE_SIZE = 6;
    private static final int ROW_GAP = 2;

    /**
     * ARGB colors; the D0 and B0 alpha bytes leave the panel and slot backgrounds partly
     * see-through.
     */
    private static final int PANEL_BACKGROUND = 0xD0101010;
    private static final int SLOT_BACKGROUND = 0xB0202020;
    private static final int BORDER = 0xFFA0A0A0;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int TOGGLE_VISIBLE = 0xFFFFFFFF;
    private static final int TOGGLE_HIDDEN = 0xFF000000;
    private static final int TOGGLE_BORDER = 0xFF808080;

    private InventoryCosmeticOverlay() {
    }

    /**
     * The open button is always drawn, but the panel only while this screen is open. The player's
     * data is read again each frame, so changes synced from the server show up right away.
     */
    public static void render(InventoryScreen screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null) {
            return;
        }

        Rect button = buttonRect(screen);
        graphics.fill(button.x, button.y, button.right(), button.bottom(), SLOT_BACKGROUND);
        graphics.outline(button.x, button.y, button.width, button.height, BORDER);
        graphics.text(minecraft.font, Component.literal("C"), button.x + 3, button.y + 2, TEXT);

        if (button.contains(mouseX, mouseY)) {
            graphics.setTooltipForNextFrame(minecraft.font, Component.translatable("gui.brinovan_cosmetic_armor.button"), mouseX, mouseY);
        }

        if (!isOpen(screen)) {
            return;
        }

        Rect panel = panelRect(screen);
        graphics.fill(panel.x, panel.y, panel.right(), panel.bottom(), PANEL_BACKGROUND);
        graphics.outline(panel.x, panel.y, panel.width, panel.height, BORDER);

        CosmeticArmorData data = player.getData(ModAttachments.COSMETIC_ARMOR);
        CosmeticSlot[] slots = CosmeticSlot.values();
        for (int i = 0; i < slots.length; i++) {
            CosmeticSlot slot = slots[i];
            Rect itemRect = itemRect(panel, i);
            Rect toggleRect = toggleRect(itemRect);
            ItemStack stack = data.stack(slot);

            graphics.fill(itemRect.x, itemRect.y, itemRect.right(), itemRect.bottom(), SLOT_BACKGROUND);
            graphics.outline(itemRect.x, itemRect.y, itemRect.width, itemRect.height, BORDER);

            if (!stack.isEmpty()) {
                graphics.item(stack, itemRect.x + 1, itemRect.y + 1);
            } else {
                // The switch in emptySlotSprite covers exactly HEAD, CHEST, LEGS and FEET, so
                // every slot has a sprite.
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, emptySlotSprite(slot), itemRect.x + 1, itemRect.y + 1, 16, 16);
            }

            boolean visible = data.isVisible(slot);
            graphics.fill(toggleRect.x, toggleRect.y, toggleRect.right(), toggleRect.bottom(), visible ? TOGGLE_VISIBLE : TOGGLE_HIDDEN);
            graphics.outline(toggleRect.x, toggleRect.y, toggleRect.width, toggleRect.height, TOGGLE_BORDER);

            // The toggle lies inside the item square, so it is tested first and its tooltip wins
            // over the item's tooltip.
            if (toggleRect.contains(mouseX, mouseY)) {
                graphics.setTooltipForNextFrame(minecraft.font, Component.translatable(visible
                        ? "gui.brinovan_cosmetic_armor.visible"
                        : "gui.brinovan_cosmetic_armor.hidden"), mouseX, mouseY);
            } else if (itemRect.contains(mouseX, mouseY)) {
                if (!stack.isEmpty()) {
                    graphics.setTooltipForNextFrame(minecraft.font, stack, mouseX, mouseY);
                } else {
                    graphics.setTooltipForNextFrame(minecraft.font, Component.translatable(slotTooltipKey(slot)), mouseX, mouseY);
                }
            }
        }
    }

    /**
     * Tests in order: the open button, then each row's toggle and item square, then a shift-click
     * on a player inventory slot, and last the panel body. Every click that is handled sends at
     * most one payload, and the slot network id tells the server which row was meant. Buttons
     * other than left and right are never consumed.
     */
    public static boolean mouseClicked(InventoryScreen screen, double mouseX, double mouseY, int button, boolean shiftDown) {
        if (button != MOUSE_BUTTON_LEFT && button != MOUSE_BUTTON_RIGHT) {
            return false;
        }

        Rect openButton = buttonRect(screen);
        if (openButton.contains(mouseX, mouseY)) {
            if (button == MOUSE_BUTTON_LEFT) {
                // Only a left click toggles the panel, but a right click on the button is still
                // consumed so it does not reach the inventory screen.
                OPEN.put(screen, !isOpen(screen));
            }
            return true;
        }

        if (!isOpen(screen)) {
            return false;
        }

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null) {
            return false;
        }

        CosmeticArmorData data = player.getData(ModAttachments.COSMETIC_ARMOR);

        Rect panel = panelRect(screen);
        CosmeticSlot[] slots = CosmeticSlot.values();
        for (int i = 0; i < slots.length; i++) {
            CosmeticSlot slot = slots[i];
            Rect itemRect = itemRect(panel, i);
            Rect toggleRect = toggleRect(itemRect);
            // The toggle is checked before its item square because the toggle sits inside it.
            if (toggleRect.contains(mouseX, mouseY)) {
                ClientPacketDistributor.sendToServer(CosmeticActionPayload.toggleVisibility(slot.networkId()));
                return true;
            }
            if (itemRect.contains(mouseX, mouseY)) {
                if (shiftDown) {
                    ClientPacketDistributor.sendToServer(CosmeticActionPayload.quickMoveToInventory(slot.networkId()));
                } else {
                    ClientPacketDistributor.sendToServer(CosmeticActionPayload.click(slot.networkId()));
                }
                return true;
            }
        }

        // A shift-click on a player inventory slot offers that stack to the first empty cosmetic
        // slot that can equip it. If no slot fits, the click falls through to the check below.
        if (shiftDown) {
            int hoveredSlot = findHoveredPlayerInventorySlot(screen, player, mouseX, mouseY);
            if (hoveredSlot >= 0) {
                Slot source = screen.getMenu().getSlot(hoveredSlot);
                ItemStack stack = source.getItem();
                CosmeticSlot target = firstAvailableCosmeticSlot(player, data, stack);
                if (target != null) {
                    ClientPacketDistributor.sendToServer(CosmeticActionPayload.quickMoveFromInventory(target.networkId(), hoveredSlot));
                    return true;
                }
            }
        }

        // Clicks elsewhere inside the panel are consumed so they do not reach inventory slots
        // drawn beneath it; clicks outside it return false.
        return panel.contains(mouseX, mouseY);
    }

    /**
     * Walks the slots in enum order, HEAD to FEET, and returns the first empty one whose equipment
     * slot accepts the stack. An empty stack or no fitting slot gives null.
     */
    private static CosmeticSlot firstAvailableCosmeticSlot(Player player, CosmeticArmorData data, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }

        for (CosmeticSlot slot : CosmeticSlot.values()) {
            if (data.stack(slot).isEmpty() && stack.canEquip(slot.equipmentSlot(), player)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Returns the index in the menu's slot list, not in the inventory, because that index is what
     * getSlot and the payload use. Only active slots backed by this player's inventory count, so
     * armor, offhand and crafting slots in other containers are skipped. Each hit area is the 16
     * by 16 square at the slot's position; -1 means no slot is under the mouse.
     */
    private static int findHoveredPlayerInventorySlot(InventoryScreen screen, Player player, double mouseX, double mouseY) {
        int left = screen.getLeftPos();
        int top = screen.getTopPos();
        InventoryMenu menu = screen.getMenu();
        for (int i = 0; i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            if (slot.container != player.getInventory() || !slot.isActive()) {
                continue;
            }

            int x = left + slot.x;
            int y = top + slot.y;
            if (mouseX >= x && mouseX < x + SLOT_SIZE - 2 && mouseY >= y && mouseY < y + SLOT_SIZE - 2) {
                return i;
            }
        }
        return -1;
    }

    private static Identifier emptySlotSprite(CosmeticSlot slot) {
        return switch (slot) {
            case HEAD -> InventoryMenu.EMPTY_ARMOR_SLOT_HELMET;
            case CHEST -> InventoryMenu.EMPTY_ARMOR_SLOT_CHESTPLATE;
            case LEGS -> InventoryMenu.EMPTY_ARMOR_SLOT_LEGGINGS;
            case FEET -> InventoryMenu.EMPTY_ARMOR_SLOT_BOOTS;
        };
    }

    private static boolean isOpen(InventoryScreen screen) {
        return OPEN.getOrDefault(screen, false);
    }

    private static Rect buttonRect(InventoryScreen screen) {
        return new Rect(screen.getLeftPos() + 63, screen.getTopPos() + 65, BUTTON_SIZE, BUTTON_SIZE);
    }

    private static Rect panelRect(InventoryScreen screen) {
        // The panel first goes 4 pixels left of the inventory, 30 pixels in all. With leftPos 100
        // it starts at 70; with leftPos 20 it would start at -10, which is under 2, so it moves to
        // the right side instead.
        int x = screen.getLeftPos() - PANEL_WIDTH - 4;
        // Not enough room left of the inventory: place the panel on its right side instead.
        if (x < 2) {
            x = screen.getLeftPos() + screen.getImageWidth() + 4;
        }
        int y = screen.getTopPos() + 5;
        return new Rect(x, y, PANEL_WIDTH, PANEL_HEIGHT);
    }

    private static Rect itemRect(Rect panel, int row) {
        // Rows are 20 pixels apart: 18 for the slot plus a 2-pixel gap. The four rows start 4, 24,
        // 44 and 64 pixels below the panel top, and the last ends at 82, inside the panel's
        // 86-pixel height.
        int y = panel.y + 4 + row * (SLOT_SIZE + ROW_GAP);
        return new Rect(panel.x + 4, y, SLOT_SIZE, SLOT_SIZE);
    }

    private static Rect toggleRect(Rect itemRect) {
        // Sits in the top-right corner of the item square: for an 18-wide square at x, the toggle
        // covers x+11 to x+17 and the row's top from y+1 to y+7.
        return new Rect(itemRect.right() - TOGGLE_SIZE - 1, itemRect.y + 1, TOGGLE_SIZE, TOGGLE_SIZE);
    }

    private static String slotTooltipKey(CosmeticSlot slot) {
        // Built from the enum name, e.g. HEAD gives "gui.brinovan_cosmetic_armor.slot.head".
        return "gui.brinovan_cosmetic_armor.slot." + slot.name().toLowerCase();
    }

    /**
     * Screen-space rectangle; right and bottom are exclusive edges.
     */
    private record Rect(int x, int y, int width, int height) {
        int right() {
            return x + width;
        }

        int bottom() {
            return y + height;
        }

        /**
         * Half-open test, so a point on the right or bottom edge is outside; the doubles allow
         * fractional mouse positions.
         */
        boolean contains(double px, double py) {
            return px >= x && px < right() && py >= y && py < bottom();
        }
    }
}
