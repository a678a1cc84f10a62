/*
 * Plays the cosmetic armor mod as a user would. Each test gets a fresh SingleplayerHost and
 * presses and releases the mouse at offsets from the inventory image's corner. It then reads back
 * the draw calls, the attachment on the server and client players, the carried stack, or a render
 * state. The host handles each payload the moment it is sent and passes synced data back to the
 * client player, so the next line can check either side. Shift is a flag on the one shared
 * Minecraft instance.
 */
package com.brinovan.cosmeticarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinovan.cosmeticarmor.data.CosmeticArmorData;
import com.brinovan.cosmeticarmor.data.CosmeticSlot;
import com.brinovan.cosmeticarmor.network.CosmeticActionPayload;
import com.brinovan.cosmeticarmor.registry.ModAttachments;

import host.SingleplayerHost;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.junit.jupiter.api.Test;

/**
 * Loads the mod through the host example and plays each job as a player would. Record equality
 * compares stacks by identity, so data is compared through its text.
 */
class CosmeticArmorTest {
    /**
     * JUnit builds a new test object for each test, so every test has its own host with the mod
     * loaded afresh; in the default 427x240 window the corner is left 125, top 37, from
     * (427-176)/2 and (240-166)/2.
     */
    private final SingleplayerHost host = new SingleplayerHost();
    private final int left = host.screen.getLeftPos();
    private final int top = host.screen.getTopPos();

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * Returns only whether the press was swallowed; the release is still posted, as a real click
     * would send it, and its result is dropped.
     */
    private boolean click(double x, double y) {
        boolean swallowed = host.press(x, y, 0);
        host.release(x, y, 0);
        return swallowed;
    }

    /**
     * Every test shares the static Minecraft instance, so finally clears the flag even when the
     * click throws.
     */
    private boolean shiftClick(double x, double y) {
        Minecraft.getInstance().shiftDown = true;
        try {
            return click(x, y);
        } finally {
            Minecraft.getInstance().shiftDown = false;
        }
    }

    private void clickButton() {
        click(left + 69, top + 71);
    }

    /**
     * Aims 5 right of and 10 below the corner of the 16-pixel slot drawn at (left-25,
     * top+10+20*row); row 1 in the default window is (105, 77).
     */
    private void clickSlot(int row) {
        click(left - 20, top + 20 + 20 * row);
    }

    /**
     * Aims at the middle of the square filled from (left-15, top+10+20*row) to (left-9,
     * top+16+20*row).
     */
    private void clickSquare(int row) {
        click(left - 12, top + 13 + 20 * row);
    }

    /**
     * The panel's background fill ends with colour D0101010, as the right-side case below shows,
     * so a frame holding it means the panel is drawn.
     */
    private boolean panelOpen() {
        return host.frame(0, 0).stream().anyMatch(call -> call.endsWith("D0101010"));
    }

    private String server() {
        return host.serverPlayer.getData(ModAttachments.COSMETIC_ARMOR).toString();
    }

    private String client() {
        return host.clientPlayer.getData(ModAttachments.COSMETIC_ARMOR).toString();
    }

    /**
     * Mask 15 sets all four bits; a set bit means visible, bit 0 is the head and bit 1 the chest,
     * as the tests below show.
     */
    private static String data(String head, int mask) {
        return "CosmeticArmorData[head=" + head + ", chest=empty, legs=empty, feet=empty, visibilityMask=" + mask + "]";
    }

    @Test
    void loadRegistersTheAttachmentThePayloadAndTheListeners() {
        assertSame(ModAttachments.COSMETIC_ARMOR.get(), host.attachmentTypes.entries.get(
                Identifier.fromNamespaceAndPath(BrinovanCosmeticArmor.MOD_ID, "cosmetic_armor")));
        // A frame with the panel shut is still not empty, since the button is drawn.
        assertEquals("2", host.payloads.toServer.get(CosmeticActionPayload.TYPE.id()).version());
        assertEquals(1, host.renderStateModifiers.avatarModifiers.size());
        assertFalse(host.frame(0, 0).isEmpty());
    }

    @Test
    void panelButtonOpensAndClosesOnLeftClickOnly() {
        assertTrue(host.frame(left + 69, top + 71).contains("tooltip [gui.brinovan_cosmetic_armor.button]"));
        // Right-clicks are swallowed on press and release but leave the panel shut, while a middle
        // press is not swallowed.
        assertTrue(host.press(left + 69, top + 71, 1));
        assertTrue(host.release(left + 69, top + 71, 1));
        assertFalse(panelOpen());
        assertFalse(host.press(left + 69, top + 71, 2));
        clickButton();
        assertTrue(panelOpen());
        assertTrue(host.press(left + 69, top + 71, 0));
        // Once the screen has closed, the held press's release is not swallowed and the panel is
        // no longer drawn.
        host.closeScreen();
        assertFalse(host.release(left + 69, top + 71, 0));
        assertFalse(panelOpen());
    }

    @Test
    void panelShowsSlotsSquaresAndTooltips() throws IOException {
        // Mask 0b1101 clears bit 1, so only the chest is hidden.
        host.clientPlayer.setData(ModAttachments.COSMETIC_ARMOR,
                new CosmeticArmorData(stack(Items.IRON_HELMET, 1), ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, 0b1101));
        clickButton();
        List<String> frame = host.frame(0, 0);
        assertTrue(frame.contains("item 1 minecraft:iron_helmet " + (left - 25) + "," + (top + 10)));
        assertTrue(frame.contains("sprite minecraft:container/slot/chestplate " + (left - 25) + "," + (top + 30) + " 16x16"));
        assertTrue(frame.contains("fill " + (left - 15) + "," + (top + 10) + " " + (left - 9) + "," + (top + 16) + " FFFFFFFF"));
        assertTrue(frame.contains("fill " + (left - 15) + "," + (top + 30) + " " + (left - 9) + "," + (top + 36) + " FF000000"));

        String lang;
        try (InputStream in = getClass().getResourceAsStream("/assets/brinovan_cosmetic_armor/lang/en_us.json")) {
            lang = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Over a filled slot the tooltip is the item, over an empty one the slot's name, over a
        // square the slot's state.
        String[] expected = {"1 minecraft:iron_helmet", "[gui.brinovan_cosmetic_armor.visible]",
                "[gui.brinovan_cosmetic_armor.slot.chest]", "[gui.brinovan_cosmetic_armor.hidden]"};
        int[][] mouse = {{left - 20, top + 20}, {left - 12, top + 13}, {left - 20, top + 40}, {left - 12, top + 33}};
        for (int i = 0; i < mouse.length; i++) {
            assertTrue(host.frame(mouse[i][0], mouse[i][1]).contains("tooltip " + expected[i]), expected[i]);
        }
        for (String key : List.of("button", "visible", "hidden", "slot.head", "slot.chest", "slot.legs", "slot.feet")) {
            assertTrue(lang.contains("\"gui.brinovan_cosmetic_armor." + key + "\": \""), key);
        }
        // A point in the panel's margin, on no slot or square, is swallowed too.
        assertTrue(click(left - 28, top + 7));
    }

    @Test
    void clickPlacesOnePicksUpSwapsAndRefusesWhatDoesNotFit() {
        InventoryMenu menu = host.serverPlayer.inventoryMenu;
        // With three helmets in hand the chest row refuses, and the head row takes just one,
        // leaving two carried.
        menu.setCarried(stack(Items.IRON_HELMET, 3));
        clickButton();
        clickSlot(1);
        assertEquals(data("empty", 15), server());
        clickSlot(0);
        assertEquals(data("1 minecraft:iron_helmet", 15), client());
        assertEquals("2 minecraft:iron_helmet", host.clientPlayer.containerMenu.getCarried().toString());
        // A single carried item swaps with the slot; an empty hand picks the cosmetic up.
        menu.setCarried(stack(Items.DIAMOND_HELMET, 1));
        clickSlot(0);
        assertEquals(data("1 minecraft:diamond_helmet", 15), client());
        assertEquals("1 minecraft:iron_helmet", host.clientPlayer.containerMenu.getCarried().toString());
        menu.setCarried(ItemStack.EMPTY);
        clickSlot(0);
        assertEquals(data("empty", 15), client());
        assertEquals("1 minecraft:diamond_helmet", host.clientPlayer.containerMenu.getCarried().toString());
    }

    @Test
    void squareHidesTheSlotAndWinsOverIt() {
        host.serverPlayer.inventoryMenu.setCarried(stack(Items.IRON_HELMET, 1));
        clickButton();
        // With an item carried, the square only flips bit 0, 15 to 0b1110, and places nothing.
        clickSquare(0);
        assertEquals(data("empty", 0b1110), client());
        assertEquals(server(), client());
    }

    @Test
    void shiftClickOnACosmeticMovesItIntoTheInventory() {
        host.serverPlayer.setData(ModAttachments.COSMETIC_ARMOR, CosmeticArmorData.EMPTY.withStack(
                CosmeticSlot.HEAD, stack(Items.IRON_HELMET, 1)));
        clickButton();
        assertTrue(shiftClick(left - 20, top + 20));
        assertEquals(data("empty", 15), server());
        assertEquals("1 minecraft:iron_helmet", host.serverPlayer.getInventory().getItem(0).toString());
    }

    @Test
    void shiftClickOnAnInventoryItemFillsTheFirstSlotItFits() {
        Inventory inventory = host.serverPlayer.getInventory();
        inventory.setItem(0, stack(Items.IRON_HELMET, 2));
        inventory.setItem(1, stack(Items.STICK, 1));
        clickButton();
        // (left+16, top+150) is inventory index 0 and (left+34, top+150) index 1; one helmet of
        // the two moves, as a slot holds one item.
        assertTrue(shiftClick(left + 16, top + 150));
        assertEquals(data("1 minecraft:iron_helmet", 15), client());
        assertEquals("1 minecraft:iron_helmet", inventory.getItem(0).toString());
        // The head is full now and a stick fits no slot, so neither click is swallowed.
        assertFalse(shiftClick(left + 16, top + 150));
        assertFalse(shiftClick(left + 34, top + 150));
        assertEquals("1 minecraft:stick", inventory.getItem(1).toString());
    }

    @Test
    void lookShowsTheCosmeticNothingOrTheWornArmor() {
        host.clientPlayer.setData(ModAttachments.COSMETIC_ARMOR,
                new CosmeticArmorData(stack(Items.IRON_HELMET, 1), ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, 0b1101));
        AvatarRenderState state = new AvatarRenderState();
        // With mask 0b1101 the head cosmetic replaces the diamond helmet, the hidden chest draws
        // nothing, and legs with no cosmetic keep what is worn.
        state.headEquipment = stack(Items.DIAMOND_HELMET, 1);
        state.chestEquipment = stack(Items.STICK, 1);
        state.legsEquipment = stack(Items.STICK, 2);
        host.render(host.clientPlayer, state);
        assertEquals("1 minecraft:iron_helmet", state.headEquipment.toString());
        assertTrue(state.chestEquipment.isEmpty());
        assertEquals("2 minecraft:stick", state.legsEquipment.toString());

        // An avatar that is not a player keeps the armor it is drawn with.
        class Mannequin extends Avatar implements ClientAvatarEntity {
        }
        AvatarRenderState other = new AvatarRenderState();
        other.chestEquipment = stack(Items.STICK, 1);
        host.render(new Mannequin(), other);
        assertEquals("1 minecraft:stick", other.chestEquipment.toString());
    }

    @Test
    void cosmeticsAreSavedLoadedKeptOnRespawnAndSynced() {
        host.serverPlayer.getInventory().setItem(0, stack(Items.IRON_HELMET, 1));
        clickButton();
        // The hotbar helmet fills the head and the row-1 square hides the chest, so 15 becomes
        // 0b1101.
        shiftClick(left + 16, top + 150);
        clickSquare(1);
        String expected = data("1 minecraft:iron_helmet", 0b1101);
        assertEquals(expected, client());

        ServerPlayer loaded = new ServerPlayer(new Inventory(), host);
        host.load(loaded, host.save(host.serverPlayer));
        assertEquals(expected, loaded.getData(ModAttachments.COSMETIC_ARMOR).toString());
        host.respawn();
        assertEquals(expected, server());
    }

    @Test
    void dataKeepsOneItemPerSlotFourMaskBitsAndDefaultsForMissingKeys() {
        ItemStack five = stack(Items.IRON_HELMET, 5);
        // The data keeps one of the five helmets and still holds it after the caller's stack
        // shrinks to zero; null reads as empty and 0b10110 keeps its low four bits, 0b0110.
        CosmeticArmorData data = new CosmeticArmorData(five, null, ItemStack.EMPTY, ItemStack.EMPTY, 0b10110);
        five.shrink(5);
        assertEquals(data("1 minecraft:iron_helmet", 0b0110), data.toString());

        Map<String, Object> saved = new HashMap<>();
        CosmeticArmorData.CODEC.encode(data, saved);
        // Without the visibility and chest keys, decoding falls back to mask 15 and an empty
        // chest.
        saved.remove("visibility");
        saved.remove("chest");
        assertEquals(data("1 minecraft:iron_helmet", 15), CosmeticArmorData.CODEC.decode(saved).toString());

        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        CosmeticActionPayload.STREAM_CODEC.encode(buffer, new CosmeticActionPayload(3, 2, -1));
        assertEquals(new CosmeticActionPayload(3, 2, -1), CosmeticActionPayload.STREAM_CODEC.decode(buffer));
    }

    @Test
    void serverIgnoresActionsItCannotApply() {
        InventoryMenu menu = host.serverPlayer.inventoryMenu;
        host.serverPlayer.setData(ModAttachments.COSMETIC_ARMOR,
                CosmeticArmorData.EMPTY.withStack(CosmeticSlot.HEAD, stack(Items.IRON_HELMET, 1)));
        // Each send is handled at once, so the open menu can be swapped between sends; with
        // another menu open the click is ignored.
        host.serverPlayer.containerMenu = new InventoryMenu(new Inventory());
        ClientPacketDistributor.sendToServer(CosmeticActionPayload.click(0));
        host.serverPlayer.containerMenu = menu;
        // Then a hand-built payload, a click on row 7, two carried helmets onto a filled head and
        // a quick move into 36 full slots; none changes the data or the carried pair.
        ClientPacketDistributor.sendToServer(new CosmeticActionPayload(0, 9, -1));
        ClientPacketDistributor.sendToServer(CosmeticActionPayload.click(7));
        menu.setCarried(stack(Items.DIAMOND_HELMET, 2));
        ClientPacketDistributor.sendToServer(CosmeticActionPayload.click(0));
        for (int i = 0; i < 36; i++) {
            host.serverPlayer.getInventory().setItem(i, stack(Items.STICK, 1));
        }
        ClientPacketDistributor.sendToServer(CosmeticActionPayload.quickMoveToInventory(0));
        assertEquals(data("1 minecraft:iron_helmet", 15), server());
        assertEquals("2 minecraft:diamond_helmet", menu.getCarried().toString());
    }

    @Test
    void panelMovesRightWhenTheWindowHasNoRoomOnTheLeft() {
        // A 200x166 window puts the image at left 12, top 0, so the panel moves to x 192, 4 past
        // the image's right edge at 12+176.
        host.screen = new InventoryScreen(host.clientPlayer, 200, 166);
        click(12 + 69, 71);
        assertTrue(host.frame(0, 0).contains("fill 192,5 218,91 D0101010"));
        // The head square sits 18 pixels into the panel, here at (210, 13).
        click(192 + 18, 13);
        assertEquals(data("empty", 0b1110), client());
    }

    @Test
    void onlyTheReleaseOfTheHeldScreenAndButtonIsSwallowed() {
        InventoryScreen screen = host.screen;
        // A release with another button, or on another screen, is not swallowed and leaves the
        // press held; the matching release is swallowed once.
        assertTrue(host.press(left + 69, top + 71, 0));
        assertFalse(host.release(left + 69, top + 71, 1));
        host.screen = new InventoryScreen(host.clientPlayer, 427, 240);
        assertFalse(host.release(left + 69, top + 71, 0));
        host.screen = screen;
        assertTrue(host.release(left + 69, top + 71, 0));
        assertFalse(host.release(left + 69, top + 71, 0));
    }
}
