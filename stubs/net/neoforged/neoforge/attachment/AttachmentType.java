// Stand-in for NeoForge's AttachmentType: the default, save codec, death rule and sync codec of data kept on a player.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** The type is its own builder: each step returns a copy with one more part set. */
public record AttachmentType<T>(
        Supplier<T> defaultValue, MapCodec<T> serializer, boolean copiedOnDeath, StreamCodec<RegistryFriendlyByteBuf, T> syncCodec) {
    public static <T> AttachmentType<T> builder(Supplier<T> defaultValue) {
        return new AttachmentType<>(defaultValue, null, false, null);
    }

    public AttachmentType<T> serialize(MapCodec<T> codec) {
        return new AttachmentType<>(defaultValue, codec, copiedOnDeath, syncCodec);
    }

    public AttachmentType<T> copyOnDeath() {
        return new AttachmentType<>(defaultValue, serializer, true, syncCodec);
    }

    public AttachmentType<T> sync(StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        return new AttachmentType<>(defaultValue, serializer, copiedOnDeath, codec);
    }

    public AttachmentType<T> build() {
        return this;
    }
}
