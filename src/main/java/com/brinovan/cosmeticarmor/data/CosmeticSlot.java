/*
 * Ties the four cosmetic slots to vanilla equipment slots and to small ids. The same id serves as
 * the wire value and as the bit position in the visibility mask, so HEAD's id 0 gives bit value 1
 * and FEET's id 3 gives bit value 8.
 */
package com.brinovan.cosmeticarmor.data;

import net.minecraft.world.entity.EquipmentSlot;

public enum CosmeticSlot {
    HEAD(0, EquipmentSlot.HEAD),
    CHEST(1, EquipmentSlot.CHEST),
    LEGS(2, EquipmentSlot.LEGS),
    FEET(3, EquipmentSlot.FEET);

    private final int networkId;
    private final EquipmentSlot equipmentSlot;

    CosmeticSlot(int networkId, EquipmentSlot equipmentSlot) {
        this.networkId = networkId;
        this.equipmentSlot = equipmentSlot;
    }

    public int networkId() {
        return networkId;
    }

    public EquipmentSlot equipmentSlot() {
        return equipmentSlot;
    }

    public int visibilityBit() {
        return 1 << networkId;
    }

    /**
     * Linear search that returns null for any id outside 0..3, so callers must check the result.
     */
    public static CosmeticSlot byNetworkId(int id) {
        for (CosmeticSlot slot : values()) {
            if (slot.networkId == id) {
                return slot;
            }
        }

        return null;
    }
}
