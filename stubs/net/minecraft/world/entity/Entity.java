// Stand-in for Minecraft's Entity, with Fabric API's attachments folded in.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void discard() {
        level.entities.remove(this);
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        return (A) attachments.getOrDefault(type, defaultValue);
    }

    public <A> void setAttached(AttachmentType<A> type, A value) {
        // Here null is stored; Fabric API removes on null and returns the old value.
        attachments.put(type, value);
    }
}
