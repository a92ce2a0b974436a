// Stand-in for Minecraft's Holder: here only the tags of the held registry entry.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    Stream<TagKey<T>> tags();
}
