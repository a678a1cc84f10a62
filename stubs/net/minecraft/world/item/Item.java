// Stand-in for Minecraft's Item: an id and the equipment slot the item is worn in, if any.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public record Item(String id, EquipmentSlot equipmentSlot) {
}
