// Stand-in for Fabric API's PayloadTypeRegistry: the codec each serverbound payload type crosses with.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry SERVERBOUND_PLAY = new PayloadTypeRegistry();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND_PLAY;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
                                                         StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // Registering a type twice silently replaces its codec in this stub, unlike Fabric API,
        // which throws.
        codecs.put(type, codec);
    }

    /**
     * Host side: the codec registered for the payload's type.
     */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> StreamCodec<? super RegistryFriendlyByteBuf, T> codec(T payload) {
        return (StreamCodec<? super RegistryFriendlyByteBuf, T>) codecs.get(payload.type());
    }
}
