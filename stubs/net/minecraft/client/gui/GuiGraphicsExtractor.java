// Stand-in for Minecraft's GuiGraphicsExtractor: no renderer; each call is recorded as one line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<String> calls = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d,%d %d,%d %08X", x1, y1, x2, y2, color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        calls.add(String.format("outline %d,%d %dx%d %08X", x, y, width, height, color));
    }

    public void text(Font font, Component text, int x, int y, int color) {
        calls.add(String.format("text %s %d,%d %08X", text, x, y, color));
    }

    public void item(ItemStack stack, int x, int y) {
        calls.add(String.format("item %s %d,%d", stack, x, y));
    }

    public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height) {
        calls.add(String.format("sprite %s %d,%d %dx%d", sprite, x, y, width, height));
    }

    /**
     * The tooltip joins this frame's list at once; Minecraft draws it after the rest of the frame.
     */
    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        calls.add("tooltip " + text);
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        calls.add("tooltip " + stack);
    }
}
