// Stand-in for Fabric API's AttachmentRegistry: makes attachment keys, persistent ones with a codec.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    private AttachmentRegistry() {
    }

    public static <A> AttachmentType<A> create(Identifier id) {
        return new AttachmentType<>(id, null);
    }

    public static <A> AttachmentType<A> createPersistent(Identifier id, Codec<A> codec) {
        return new AttachmentType<>(id, codec);
    }
}
