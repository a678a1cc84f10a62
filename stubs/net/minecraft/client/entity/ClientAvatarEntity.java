// Stand-in for Minecraft's ClientAvatarEntity: the client side of an avatar.
package net.minecraft.client.entity;

public interface ClientAvatarEntity {
}
