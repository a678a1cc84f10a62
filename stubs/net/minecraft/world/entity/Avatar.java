// Stand-in for Minecraft's Avatar: an entity drawn with a player's model.
package net.minecraft.world.entity;

public abstract class Avatar {
}
