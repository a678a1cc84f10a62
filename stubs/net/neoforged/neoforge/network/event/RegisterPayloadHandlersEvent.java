// Stand-in for NeoForge's RegisterPayloadHandlersEvent: keeps each client-to-server payload's version, codec and handler.
package net.neoforged.neoforge.network.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Only client-to-server registrations are kept, in a public map keyed by payload id with the
 * version, codec and handler; no channel is set up here.
 */
public class RegisterPayloadHandlersEvent extends Event {
    public final Map<Identifier, Registration<?>> toServer = new HashMap<>();

    public Registrar registrar(String version) {
        return new Registrar(version);
    }

    public record Registration<T extends CustomPacketPayload>(
            String version, StreamCodec<RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
    }

    public final class Registrar {
        private final String version;

        private Registrar(String version) {
            this.version = version;
        }

        public <T extends CustomPacketPayload> Registrar playToServer(
                CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
            toServer.put(type.id(), new Registration<>(version, codec, handler));
            return this;
        }
    }
}
