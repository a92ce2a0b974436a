// Stand-in for Minecraft's Registry: only the lookup of an entry's id.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface Registry<T> {
    Identifier getKey(T value);
}
