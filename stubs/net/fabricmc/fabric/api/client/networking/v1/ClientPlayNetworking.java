// Stand-in for Fabric API's ClientPlayNetworking: a payload crosses to the integrated server as bytes.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return ServerPlayNetworking.hasReceiver(type);
    }

    /**
     * Encodes with the payload's registered codec and decodes again, so only what the codec
     * writes reaches the server. The client and the integrated server share one player here.
     */
    public static <T extends CustomPacketPayload> void send(T payload) {
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = PayloadTypeRegistry.serverboundPlay().codec(payload);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, payload);
        ServerPlayNetworking.receive(codec.decode(buffer), (ServerPlayer) Minecraft.getInstance().player);
    }
}
