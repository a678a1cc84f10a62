// Stand-in for Minecraft's ServerPlayer: its packets and attachment syncs go over its connection.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundSetCursorItemPacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;

public class ServerPlayer extends Player {
    public final Connection connection;

    public ServerPlayer(Inventory inventory, Connection connection) {
        super(inventory);
        this.connection = connection;
    }

    /** Sends the value through the type's sync codec. */
    @Override
    public <T> void syncData(Supplier<AttachmentType<T>> type) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        type.get().syncCodec().encode(buffer, getData(type));
        connection.sync(type.get(), buffer);
    }

    /** The play connection to the player's client. */
    public interface Connection {
        void send(ClientboundSetCursorItemPacket packet);

        <T> void sync(AttachmentType<T> type, RegistryFriendlyByteBuf buffer);
    }
}
