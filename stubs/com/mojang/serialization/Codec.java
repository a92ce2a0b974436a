// Stand-in for DataFixerUpper's Codec: only the constants that persistent attachments name.
// Saving attachments is the game's work and is not rebuilt here.
package com.mojang.serialization;

public final class Codec<A> {
    public static final Codec<String> STRING = new Codec<>();
    public static final Codec<Boolean> BOOL = new Codec<>();

    private Codec() {
    }
}
