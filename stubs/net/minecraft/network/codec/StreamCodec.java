// Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buffer) {
                return decoder.apply(buffer);
            }

            @Override
            public void encode(B buffer, V value) {
                encoder.accept(buffer, value);
            }
        };
    }

    /**
     * A record of one field: written through its getter, rebuilt through its factory.
     */
    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec, Function<C, T1> getter,
                                                  Function<T1, C> factory) {
        return of((buffer, value) -> codec.encode(buffer, getter.apply(value)),
                buffer -> factory.apply(codec.decode(buffer)));
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return of((buffer, value) -> encode(buffer, from.apply(value)), buffer -> to.apply(decode(buffer)));
    }

    /**
     * Safe because a codec for a buffer type reads and writes any subtype of it too.
     */
    @SuppressWarnings("unchecked")
    default <S extends B> StreamCodec<S, V> cast() {
        return (StreamCodec<S, V>) this;
    }
}
