// Stand-in for NeoForge's ClientPacketDistributor: hands a payload to the connection the host joined.
package net.neoforged.neoforge.client.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPacketDistributor {
    public static Consumer<CustomPacketPayload> connection;

    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        connection.accept(payload);
    }
}
