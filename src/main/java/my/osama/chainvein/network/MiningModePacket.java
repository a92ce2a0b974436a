/*
 * Sends the player's chosen MiningMode to the server under the id chainvein:mining_mode, encoded
 * as the constant's ordinal.
 */
package my.osama.chainvein.network;

import my.osama.chainvein.mining.MiningMode;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record MiningModePacket(MiningMode mode) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<MiningModePacket> TYPE =
        new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("chainvein", "mining_mode"));

    /**
     * Encodes a mode as a VarInt ordinal, e.g. MODE_STAIRCASE_UP as 2. Reordering the enum changes
     * what each number means, and an out-of-range number decodes as MODE_3X3 through fromOrdinal.
     * cast() lets this ByteBuf codec fit the RegistryFriendlyByteBuf codec below.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, MiningMode> MODE_CODEC =
        ByteBufCodecs.VAR_INT.map(MiningMode::fromOrdinal, MiningMode::ordinal).cast();

    public static final StreamCodec<RegistryFriendlyByteBuf, MiningModePacket> CODEC =
        StreamCodec.composite(
            MODE_CODEC, MiningModePacket::mode,
            MiningModePacket::new
        );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
