// Stand-in for Minecraft's item registry: the few items the example plays with, found by id.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;

public final class Items {
    public static final Item IRON_HELMET = new Item("minecraft:iron_helmet", EquipmentSlot.HEAD);
    public static final Item DIAMOND_HELMET = new Item("minecraft:diamond_helmet", EquipmentSlot.HEAD);
    public static final Item STICK = new Item("minecraft:stick", null);

    private static final Map<String, Item> BY_ID = Map.of(
            IRON_HELMET.id(), IRON_HELMET, DIAMOND_HELMET.id(), DIAMOND_HELMET, STICK.id(), STICK);

    private Items() {
    }

    public static Item byId(String id) {
        return BY_ID.get(id);
    }
}
