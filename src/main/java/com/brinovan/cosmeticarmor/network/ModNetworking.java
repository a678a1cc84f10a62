/*
 * Registers the cosmetic action payload and applies each request on the server to the player's
 * cosmetic armor attachment. handleAction filters the request and then dispatches to a click,
 * toggle or quick-move handler. Each handler builds a new CosmeticArmorData and passes it to save,
 * which stores it and syncs it to the client. Cursor changes are pushed with an explicit cursor
 * packet, and inventory changes go out through broadcastChanges.
 */
package com.brinovan.cosmeticarmor.network;

import com.brinovan.cosmeticarmor.data.CosmeticArmorData;
import com.brinovan.cosmeticarmor.data.CosmeticSlot;
import com.brinovan.cosmeticarmor.registry.ModAttachments;

import net.minecraft.network.protocol.game.ClientboundSetCursorItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class ModNetworking {
    private ModNetworking() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // "2" is the protocol version string given to this registrar.
        event.registrar("2")
                .playToServer(
                        CosmeticActionPayload.TYPE,
                        CosmeticActionPayload.STREAM_CODEC,
                        ModNetworking::handleAction
                );
    }

    private static void handleAction(CosmeticActionPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }

        // Cosmetic slots are only reachable from the player's own inventory menu, so requests
        // arriving while any other menu is open are dropped.
        if (player.containerMenu != player.inventoryMenu) {
            return;
        }

        // Unknown slot ids map to null and are ignored; unknown action codes fall through to the
        // empty default case.
        CosmeticSlot slot = CosmeticSlot.byNetworkId(payload.slot());
        if (slot == null) {
            return;
        }

        CosmeticArmorData current = player.getData(ModAttachments.COSMETIC_ARMOR);

        switch (payload.action()) {
            case CosmeticActionPayload.ACTION_CLICK -> clickCosmeticSlot(player, slot, current);
            case CosmeticActionPayload.ACTION_TOGGLE_VISIBILITY -> save(player, current.toggleVisibility(slot));

            case CosmeticActionPayload.ACTION_QUICK_MOVE_FROM_INVENTORY ->
                    quickMoveFromInventory(player, slot, payload.sourceSlot(), current);

            case CosmeticActionPayload.ACTION_QUICK_MOVE_TO_INVENTORY ->
                    quickMoveToInventory(player, slot, current);

            default -> {
            }
        }
    }

    /**
     * Behaves like a left click. With an empty cursor, the cosmetic is picked up. If the slot is
     * empty and the carried item fits, one item goes in. If the slot is occupied, a single carried
     * item swaps with it. Carrying more than one item onto an occupied slot does nothing.
     */
    private static void clickCosmeticSlot(ServerPlayer player, CosmeticSlot slot, CosmeticArmorData current) {
        AbstractContainerMenu menu = player.inventoryMenu;
        ItemStack carried = menu.getCarried();
        ItemStack cosmetic = current.stack(slot);

        if (carried.isEmpty()) {
            if (!cosmetic.isEmpty()) {
                ItemStack pickedUp = cosmetic.copy();

                menu.setCarried(pickedUp);
                save(player, current.withStack(slot, ItemStack.EMPTY));
                syncCursor(player, pickedUp);
            }

            return;
        }

        if (!canUseAsCosmetic(carried, slot, player)) {
            return;
        }

        if (cosmetic.isEmpty()) {
            // For example, when carrying 3 boots, one boots item goes into the slot and 2 stay on
            // the cursor.
            ItemStack inserted = carried.copyWithCount(1);
            ItemStack remainder = carried.copy();

            remainder.shrink(1);
            ItemStack newCarried = remainder.isEmpty() ? ItemStack.EMPTY : remainder;

            menu.setCarried(newCarried);
            save(player, current.withStack(slot, inserted));
            // Sends the resulting cursor stack to the client so its cursor matches the server's.
            syncCursor(player, newCarried);
            return;
        }

        if (carried.getCount() == 1) {
            ItemStack oldCosmetic = cosmetic.copy();
            ItemStack newCosmetic = carried.copyWithCount(1);

            menu.setCarried(oldCosmetic);
            save(player, current.withStack(slot, newCosmetic));
            syncCursor(player, oldCosmetic);
        }
    }

    /**
     * Moves exactly one item from a player inventory slot into the target cosmetic slot, and only
     * when that target is empty.
     */
    private static void quickMoveFromInventory(
            ServerPlayer player,
            CosmeticSlot target,
            int sourceSlotIndex,
            CosmeticArmorData current
    ) {
        if (!current.stack(target).isEmpty()) {
            return;
        }

        AbstractContainerMenu menu = player.inventoryMenu;

        // The index comes from the client, so it is range-checked before getSlot; the -1
        // placeholder is rejected here.
        if (sourceSlotIndex < 0 || sourceSlotIndex >= menu.slots.size()) {
            return;
        }

        Slot source = menu.getSlot(sourceSlotIndex);

        // Only slots backed by the player's own inventory container qualify, which excludes slots
        // of other containers in the same menu.
        if (source.container != player.getInventory() || !source.hasItem() || !source.mayPickup(player)) {
            return;
        }

        ItemStack sourceStack = source.getItem();

        if (!canUseAsCosmetic(sourceStack, target, player)) {
            return;
        }

        // safeTake runs the slot's own removal logic. An empty result means nothing was removed,
        // so the cosmetic data is left unchanged.
        ItemStack moved = source.safeTake(1, 1, player);
        if (moved.isEmpty()) {
            return;
        }

        save(player, current.withStack(target, moved.copyWithCount(1)));
        menu.broadcastChanges();
    }

    /**
     * A copy is offered to the inventory. The cosmetic is cleared only when add succeeds and uses
     * up the whole copy, so a failed or partial add leaves the slot as it was.
     */
    private static void quickMoveToInventory(ServerPlayer player, CosmeticSlot slot, CosmeticArmorData current) {
        ItemStack cosmetic = current.stack(slot);

        if (cosmetic.isEmpty()) {
            return;
        }

        ItemStack moving = cosmetic.copy();

        if (!player.getInventory().add(moving)) {
            return;
        }

        if (!moving.isEmpty()) {
            return;
        }

        save(player, current.withStack(slot, ItemStack.EMPTY));
        player.inventoryMenu.broadcastChanges();
    }

    /**
     * Reuses the vanilla equip check for the matching equipment slot; for example, a helmet passes
     * for HEAD but not for FEET.
     */
    private static boolean canUseAsCosmetic(ItemStack stack, CosmeticSlot slot, ServerPlayer player) {
        return !stack.isEmpty() && stack.canEquip(slot.equipmentSlot(), player);
    }

    private static void syncCursor(ServerPlayer player, ItemStack carried) {
        player.connection.send(new ClientboundSetCursorItemPacket(carried.copy()));
    }

    /**
     * setData changes only the server-side attachment; syncData then sends the new value to the
     * client.
     */
    private static void save(ServerPlayer player, CosmeticArmorData value) {
        player.setData(ModAttachments.COSMETIC_ARMOR, value);
        player.syncData(ModAttachments.COSMETIC_ARMOR);
    }
}
