/*
 * Registers three key bindings and, at the end of each client tick, turns their use into packets
 * for the server: mode cycling, the inventory-collect toggle, and the vein-mine key going down or
 * up. While the vein-mine key is held, a hook after block outline extraction asks ChainMining
 * which blocks the current mode would take, trims them by tool durability, and draws their
 * outlines as two line gizmos. The mode and collect flag live only in static fields shared by the
 * tick handler and the render hook, and the server learns them only through packets.
 */
package my.osama.chainvein.client;

import java.util.LinkedHashSet;
import java.util.Set;

import my.osama.chainvein.ChainMining;
import my.osama.chainvein.mining.MiningMode;
import my.osama.chainvein.network.InventoryCollectPacket;
import my.osama.chainvein.network.MiningModePacket;
import my.osama.chainvein.network.VeinMiningKeyPacket;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.Gizmo;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.lwjgl.glfw.GLFW;

public final class ChainMiningClient implements ClientModInitializer {
    private static final int VISIBLE_PREVIEW_COLOR = 0xE633E6FF;
    private static final int HIDDEN_PREVIEW_COLOR = 0x2833E6FF;
    private static final float VISIBLE_PREVIEW_LINE_WIDTH = 2.0F;
    private static final float HIDDEN_PREVIEW_LINE_WIDTH = 1.0F;
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("chainvein", "chainvein")
    );

    /**
     * Starts at MODE_3X3 on every client start and moves on through next() per click; the render
     * preview reads it directly, the server only through MiningModePacket.
     */
    private static MiningMode currentMode = MiningMode.MODE_3X3;
    /**
     * Key state from the previous tick, so a VeinMiningKeyPacket goes out only when the state
     * changes rather than every tick.
     */
    private static boolean wasVeinMineKeyDown;
    /**
     * Starts false on every client start; the tick handler flips it per click and resends it
     * whenever the vein-mine key goes down.
     */
    private static boolean inventoryCollectEnabled;

    private static KeyMapping veinMineKey;
    private static KeyMapping modeSwitchKey;
    private static KeyMapping inventoryCollectKey;

    @Override
    public void onInitializeClient() {
        veinMineKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.chainvein.veinmine",
                GLFW.GLFW_KEY_V,
                CATEGORY
        ));
        modeSwitchKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.chainvein.modeswitch",
                GLFW.GLFW_KEY_M,
                CATEGORY
        ));
        inventoryCollectKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.chainvein.inventorycollect",
                GLFW.GLFW_KEY_I,
                CATEGORY
        ));

        // Registered after the three key fields are assigned, because both handlers dereference
        // them.
        ClientTickEvents.END_CLIENT_TICK.register(ChainMiningClient::onClientTick);
        LevelRenderEvents.AFTER_BLOCK_OUTLINE_EXTRACTION.register(ChainMiningClient::extractPreview);
    }

    private static void onClientTick(Minecraft minecraft) {
        // Draining with while handles every click queued since the last tick, so two presses in
        // one tick advance the mode twice and send two packets.
        while (modeSwitchKey.consumeClick()) {
            currentMode = currentMode.next();
            send(new MiningModePacket(currentMode));
            if (minecraft.player != null) {
                minecraft.player.sendOverlayMessage(Component.translatable(
                        "message.chainvein.mode_switch", currentMode.getDisplayName()
                ));
            }
        }

        // Edge detection: holding the key for 20 ticks sends one true packet on the first tick and
        // one false packet on release, not 20.
        boolean keyDown = veinMineKey.isDown();
        if (keyDown != wasVeinMineKeyDown) {
            wasVeinMineKeyDown = keyDown;
            // The mode and collect packets are sent before the key packet, so the server has them
            // before it sees the key go down. This also covers a change whose packet send skipped
            // because the channel was not available yet, and a collect flag the server kept from
            // before the client started.
            if (keyDown) {
                send(new MiningModePacket(currentMode));
                send(new InventoryCollectPacket(inventoryCollectEnabled));
            }
            send(new VeinMiningKeyPacket(keyDown));
        }

        // Each queued click flips the flag, so two clicks in one tick leave it unchanged but still
        // send two packets and two overlay messages.
        while (inventoryCollectKey.consumeClick()) {
            inventoryCollectEnabled = !inventoryCollectEnabled;
            send(new InventoryCollectPacket(inventoryCollectEnabled));
            if (minecraft.player != null) {
                minecraft.player.sendOverlayMessage(Component.translatable(
                        inventoryCollectEnabled ? "message.chainvein.inventory_collect_enabled"
                                : "message.chainvein.inventory_collect_disabled"
                ));
            }
        }
    }

    /**
     * When canSend is false, as before the play connection is up or when the server lacks the
     * channel, the payload is dropped, not queued.
     */
    private static void send(CustomPacketPayload payload) {
        if (ClientPlayNetworking.canSend(payload.type())) {
            ClientPlayNetworking.send(payload);
        }
    }

    /**
     * Runs during rendering and returns without drawing unless the key is held, a level and player
     * exist, the player is neither crouching nor spectating, and the crosshair is on a block.
     */
    private static void extractPreview(LevelExtractionContext context, HitResult hitResult) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        if (!veinMineKey.isDown() || minecraft.level == null || player == null || player.isCrouching()
                || player.isSpectator() || !(hitResult instanceof BlockHitResult blockHit)) {
            return;
        }

        // immutable() gives a position that will not change later, since it is handed on as the
        // selection's origin.
        BlockPos targetPos = blockHit.getBlockPos().immutable();
        BlockState targetState = minecraft.level.getBlockState(targetPos);
        // Air and blocks with a negative destroy speed, which are unbreakable, show no preview.
        if (targetState.isAir() || targetState.getDestroySpeed(minecraft.level, targetPos) < 0.0F) {
            return;
        }

        ItemStack tool = player.getMainHandItem();
        Set<BlockPos> selected = ChainMining.getAffectedBlocks(
                minecraft.level,
                targetPos,
                targetState,
                player,
                tool,
                currentMode
        );
        // The preview draws whatever selected holds after this call, so it shows only as many
        // blocks as the held tool's durability allows.
        ChainMining.limitBlocksByDurability(selected, tool, targetPos);

        CollisionContext collisionContext = CollisionContext.of(player);
        // Because PreviewEdge.of puts its endpoints in a fixed order, edges shared by neighbouring
        // blocks compare equal and are kept once; two stacked full blocks give 20 edges instead of
        // 24, since the 4 edges of the face between them coincide.
        Set<PreviewEdge> edges = new LinkedHashSet<>();
        for (BlockPos pos : selected) {
            BlockState state = minecraft.level.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            VoxelShape shape = state.getShape(minecraft.level, pos, collisionContext);
            // A block with no outline for this context is drawn as a full cube, so it still shows
            // as selected.
            if (shape.isEmpty()) {
                shape = Shapes.block();
            }
            // forAllEdges gives coordinates within the block, so adding pos moves each edge to
            // world coordinates.
            shape.forAllEdges((x1, y1, z1, x2, y2, z2) -> edges.add(PreviewEdge.of(
                    new PreviewPoint(pos.getX() + x1, pos.getY() + y1, pos.getZ() + z1),
                    new PreviewPoint(pos.getX() + x2, pos.getY() + y2, pos.getZ() + z2)
            )));
        }

        // Faint pass drawn through terrain, then the bold pass for visible edges
        addEdgeGizmo(edges, HIDDEN_PREVIEW_COLOR, HIDDEN_PREVIEW_LINE_WIDTH).setAlwaysOnTop();
        addEdgeGizmo(edges, VISIBLE_PREVIEW_COLOR, VISIBLE_PREVIEW_LINE_WIDTH);
    }

    /**
     * The gizmo captures the edges set and emits one line per edge each time it is drawn; its
     * properties are returned so the caller can mark the faint pass always-on-top.
     */
    private static GizmoProperties addEdgeGizmo(Set<PreviewEdge> edges, int color, float width) {
        Gizmo gizmo = (primitives, alpha) -> edges.forEach(edge -> primitives.addLine(
                edge.first().toVec3(),
                edge.second().toVec3(),
                color,
                width
        ));
        return Gizmos.addGizmo(gizmo);
    }

    /**
     * Ordered by x, then y, then z, which only serves to give each edge's endpoints a fixed order.
     */
    private record PreviewPoint(double x, double y, double z) implements Comparable<PreviewPoint> {
        private Vec3 toVec3() {
            return new Vec3(x, y, z);
        }

        @Override
        public int compareTo(PreviewPoint other) {
            int xComparison = Double.compare(this.x, other.x);
            if (xComparison != 0) {
                return xComparison;
            }
            int yComparison = Double.compare(this.y, other.y);
            return yComparison != 0 ? yComparison : Double.compare(this.z, other.z);
        }
    }

    private record PreviewEdge(PreviewPoint first, PreviewPoint second) {
        /**
         * Puts the smaller point first, so an edge from (1,0,0) to (0,0,0) and one from (0,0,0) to
         * (1,0,0) become the same record and dedupe in a set.
         */
        private static PreviewEdge of(PreviewPoint first, PreviewPoint second) {
            return first.compareTo(second) <= 0
                    ? new PreviewEdge(first, second)
                    : new PreviewEdge(second, first);
        }
    }
}
