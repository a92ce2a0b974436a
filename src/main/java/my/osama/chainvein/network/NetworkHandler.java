/*
 * Registers the three serverbound payload types and a receiver for each. Each receiver copies the
 * payload's single value onto the sending player as a PlayerData attachment.
 */
package my.osama.chainvein.network;

import my.osama.chainvein.PlayerData;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class NetworkHandler {

    private NetworkHandler() {}

    /**
     * Each payload type is registered before its receiver, since Fabric rejects a receiver for an
     * unregistered type. This setup runs once, at mod startup.
     */
    public static void init() {
        PayloadTypeRegistry.serverboundPlay().register(
            VeinMiningKeyPacket.TYPE, VeinMiningKeyPacket.CODEC);

        PayloadTypeRegistry.serverboundPlay().register(
            MiningModePacket.TYPE, MiningModePacket.CODEC);

        PayloadTypeRegistry.serverboundPlay().register(
            InventoryCollectPacket.TYPE, InventoryCollectPacket.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(
            VeinMiningKeyPacket.TYPE, (payload, context) ->
                context.player().setAttached(PlayerData.VEIN_MINING_KEY_PRESSED, payload.keyPressed()));

        // Stores the mode as its constant name, a string that MiningMode.fromName can turn back
        // into a mode and that falls back to MODE_3X3 if unknown.
        ServerPlayNetworking.registerGlobalReceiver(
            MiningModePacket.TYPE, (payload, context) ->
                context.player().setAttached(PlayerData.CURRENT_MINING_MODE, payload.mode().name()));

        ServerPlayNetworking.registerGlobalReceiver(
            InventoryCollectPacket.TYPE, (payload, context) ->
                context.player().setAttached(PlayerData.INVENTORY_COLLECT_ENABLED, payload.enabled()));
    }
}
