/*
 * Keeps three per-player attachments: the vein-mining key flag, which is not saved, and the mining
 * mode name and inventory-collect flag, which are saved through codecs. Getters return defaults
 * when a value is unset.
 */
package my.osama.chainvein;

import com.mojang.serialization.Codec;

import my.osama.chainvein.mining.MiningMode;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public final class PlayerData {
    /**
     * Created without a codec, so it is not saved with the player; an unset value reads as false.
     */
    public static final AttachmentType<Boolean> VEIN_MINING_KEY_PRESSED = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath(ChainMining.MODID, "vein_mining_key_pressed")
    );

    public static final AttachmentType<String> CURRENT_MINING_MODE = AttachmentRegistry.createPersistent(
            Identifier.fromNamespaceAndPath(ChainMining.MODID, "current_mining_mode"),
            Codec.STRING
    );

    public static final AttachmentType<Boolean> INVENTORY_COLLECT_ENABLED = AttachmentRegistry.createPersistent(
            Identifier.fromNamespaceAndPath(ChainMining.MODID, "inventory_collect_enabled"),
            Codec.BOOL
    );

    private PlayerData() {
    }

    public static boolean isVeinMiningKeyPressed(Player player) {
        return player.getAttachedOrElse(VEIN_MINING_KEY_PRESSED, false);
    }

    public static MiningMode getMiningMode(Player player) {
        // The mode is stored as its enum name string; an unset value falls back to MODE_3X3's
        // name.
        return MiningMode.fromName(player.getAttachedOrElse(CURRENT_MINING_MODE, MiningMode.MODE_3X3.name()));
    }

    public static boolean isInventoryCollectEnabled(Player player) {
        return player.getAttachedOrElse(INVENTORY_COLLECT_ENABLED, false);
    }
}
