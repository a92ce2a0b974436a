// Stand-in for Fabric API's ServerPlayNetworking: the server's receivers, by payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                                PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * Host side: whether a payload of this type reaches a receiver.
     */
    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.containsKey(type);
    }

    /**
     * Host side: hands a decoded payload to its receiver, on behalf of the player who sent it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload, ServerPlayer player) {
        ((PlayPayloadHandler<T>) RECEIVERS.get(payload.type())).receive(payload, new Context(player));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
    }
}
