// Stand-in for Minecraft's TagKey: a tag's id, equal by value.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
}
