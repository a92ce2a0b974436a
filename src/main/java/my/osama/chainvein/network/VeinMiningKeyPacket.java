/*
 * Carries the client's vein-mining key state, pressed or released, as one boolean under the id
 * chainvein:vein_mining_key. NetworkHandler writes it to the sender's VEIN_MINING_KEY_PRESSED
 * attachment.
 */
package my.osama.chainvein.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record VeinMiningKeyPacket(boolean keyPressed) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<VeinMiningKeyPacket> TYPE =
        new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("chainvein", "vein_mining_key"));

    /**
     * Encodes only the keyPressed flag as a single BOOL, and decodes it back into a new record.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, VeinMiningKeyPacket> CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL, VeinMiningKeyPacket::keyPressed,
            VeinMiningKeyPacket::new
        );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
