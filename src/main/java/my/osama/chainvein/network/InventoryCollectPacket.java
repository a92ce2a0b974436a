/*
 * Carries one boolean from client to server under the id chainvein:inventory_collect.
 * NetworkHandler registers it as a serverbound payload and stores the value on the sending player.
 */
package my.osama.chainvein.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record InventoryCollectPacket(boolean enabled) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<InventoryCollectPacket> TYPE =
        new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("chainvein", "inventory_collect"));

    /**
     * Reads and writes just the one BOOL field, in the same order on both ends.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, InventoryCollectPacket> CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL, InventoryCollectPacket::enabled,
            InventoryCollectPacket::new
        );

    /**
     * Ties each instance to TYPE so the networking layer can find the matching codec and receiver.
     */
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
