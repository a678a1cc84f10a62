// Stand-in for Minecraft's packet that sets the client's cursor stack.
package net.minecraft.network.protocol.game;

import net.minecraft.world.item.ItemStack;

public record ClientboundSetCursorItemPacket(ItemStack contents) {
}
