// Stand-in for Minecraft's ByteBufCodecs: a boolean as one byte, an int as a VarInt.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    /**
     * Seven bits a byte, lowest first; the high bit says another byte follows.
     */
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, value) -> {
        int rest = value;
        while ((rest & ~0x7F) != 0) {
            buffer.writeByte(rest & 0x7F | 0x80);
            rest >>>= 7;
        }
        buffer.writeByte(rest);
    }, buffer -> {
        int value = 0;
        int shift = 0;
        byte read;
        do {
            read = buffer.readByte();
            value |= (read & 0x7F) << shift;
            shift += 7;
        } while ((read & 0x80) != 0);
        return value;
    });
}
