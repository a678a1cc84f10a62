/*
 * Client-to-server request for one cosmetic-slot interaction: a slot network id, one of the
 * ACTION_* codes, and, for quick moves out of the inventory, the menu index of the source slot.
 * The factory methods fill an unused sourceSlot with -1. The stream codec writes slot and action
 * as single bytes and sourceSlot as a VarInt, and decode reads them back in that order.
 */
package com.brinovan.cosmeticarmor.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record CosmeticActionPayload(int slot, int action, int sourceSlot) implements CustomPacketPayload {
    public static final int ACTION_CLICK = 0;
    public static final int ACTION_TOGGLE_VISIBILITY = 1;
    public static final int ACTION_QUICK_MOVE_FROM_INVENTORY = 2;
    public static final int ACTION_QUICK_MOVE_TO_INVENTORY = 3;

    /**
     * The identifier under which this payload type is registered and matched on the network.
     */
    public static final Type<CosmeticActionPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("brinovan_cosmetic_armor", "cosmetic_action"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CosmeticActionPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public CosmeticActionPayload decode(RegistryFriendlyByteBuf buffer) {
                    // Slot and action come back in 0..255 from unsigned reads. Encode keeps only
                    // the low eight bits, so a value of 256 would arrive as 0.
                    return new CosmeticActionPayload(
                            buffer.readUnsignedByte(),
                            buffer.readUnsignedByte(),
                            buffer.readVarInt()
                    );
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, CosmeticActionPayload value) {
                    buffer.writeByte(value.slot);
                    buffer.writeByte(value.action);
                    // A VarInt is used because this field must carry the -1 placeholder and menu
                    // indices above 255.
                    buffer.writeVarInt(value.sourceSlot);
                }
            };

    /**
     * Here -1 marks that no inventory slot is involved.
     */
    public static CosmeticActionPayload click(int slot) {
        return new CosmeticActionPayload(slot, ACTION_CLICK, -1);
    }

    public static CosmeticActionPayload toggleVisibility(int slot) {
        return new CosmeticActionPayload(slot, ACTION_TOGGLE_VISIBILITY, -1);
    }

    public static CosmeticActionPayload quickMoveFromInventory(int slot, int sourceSlot) {
        return new CosmeticActionPayload(slot, ACTION_QUICK_MOVE_FROM_INVENTORY, sourceSlot);
    }

    public static CosmeticActionPayload quickMoveToInventory(int slot) {
        return new CosmeticActionPayload(slot, ACTION_QUICK_MOVE_TO_INVENTORY, -1);
    }

    @Override
    public Type<CosmeticActionPayload> type() {
        return TYPE;
    }
}
