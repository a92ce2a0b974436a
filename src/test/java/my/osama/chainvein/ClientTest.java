/*
 * Tests the client half of the mod by pressing its key mappings through simulated client ticks,
 * then reading the server-side player attachments and overlay messages that the presses produced.
 * The outline test fires the block-outline extraction event by hand and inspects the gizmos drawn.
 * Every test works on the static level and player in TestHost, which are rebuilt before each test.
 * The client's own key state, mode and collect toggle survive between tests and are never reset.
 */
package my.osama.chainvein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import my.osama.chainvein.mining.MiningMode;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The client's state lives on across tests, so each test leaves the keys up and the mode and
 * collect toggle as it found them.
 */
class ClientTest {
    @BeforeEach
    void freshWorld() throws IOException {
        // Gives each test a new level and player. The empty JSON object keeps the config lists
        // that were already loaded, so an earlier test's list setting can carry over.
        TestHost.reset("{}");
    }

    @AfterEach
    void releaseVeinKey() {
        // Releases V and ticks so the client acts on the release now. Without this, a test that
        // left V held would leak a pressed vein key into the next test's first tick.
        KeyMappingHelper.setKeyDown(GLFW.GLFW_KEY_V, false);
        Minecraft.getInstance().tick();
    }

    /**
     * Only the press gets its own tick. The release is seen by whatever tick comes next, such as
     * the next tap.
     */
    private static void tap(int key) {
        KeyMappingHelper.setKeyDown(key, true);
        Minecraft.getInstance().tick();
        KeyMappingHelper.setKeyDown(key, false);
    }

    private static String lastOverlayMessage() {
        // With no overlay message this asks for index -1, which List.get rejects with
        // IndexOutOfBoundsException.
        return TestHost.player.overlayMessages.get(TestHost.player.overlayMessages.size() - 1).getString();
    }

    @Test
    void modeKeyCyclesTheModesOnTheServer() {
        // The first press lands on Staircase Down, so the client starts in 3x3. Four presses cycle
        // Down, Up, Cluster, 3x3 and leave the mode where it began, which the class rule needs.
        List<String> names = List.of("Staircase Down", "Staircase Up", "Cluster", "3x3");
        List<MiningMode> modes = List.of(MiningMode.MODE_STAIRCASE_DOWN, MiningMode.MODE_STAIRCASE_UP,
                MiningMode.MODE_CLUSTER, MiningMode.MODE_3X3);
        for (int press = 0; press < 4; press++) {
            tap(GLFW.GLFW_KEY_M);
            assertEquals(modes.get(press), PlayerData.getMiningMode(TestHost.player));
            assertEquals("Mining mode: " + names.get(press), lastOverlayMessage());
        }
    }

    @Test
    void veinKeySendsModeAndStateOnlyWhenItChanges() {
        // Set on the server side only. The 3x3 read back after the press shows that pressing V
        // sends the client's own mode, 3x3 as every test leaves it, over this value.
        TestHost.player.setAttached(PlayerData.CURRENT_MINING_MODE, MiningMode.MODE_CLUSTER.name());
        KeyMappingHelper.setKeyDown(GLFW.GLFW_KEY_V, true);
        Minecraft.getInstance().tick();
        assertEquals(MiningMode.MODE_3X3, PlayerData.getMiningMode(TestHost.player));
        assertTrue(PlayerData.isVeinMiningKeyPressed(TestHost.player));

        // The server flag is cleared while V stays held. It is still false after the tick, so a
        // key that is held and unchanged is not sent again.
        TestHost.player.setAttached(PlayerData.VEIN_MINING_KEY_PRESSED, false);
        Minecraft.getInstance().tick();
        assertFalse(PlayerData.isVeinMiningKeyPressed(TestHost.player));

        TestHost.player.setAttached(PlayerData.VEIN_MINING_KEY_PRESSED, true);
        // On release the server flag goes false but the mode stays Cluster, so only the key state
        // is sent when V comes up.
        TestHost.player.setAttached(PlayerData.CURRENT_MINING_MODE, MiningMode.MODE_CLUSTER.name());
        KeyMappingHelper.setKeyDown(GLFW.GLFW_KEY_V, false);
        Minecraft.getInstance().tick();
        assertFalse(PlayerData.isVeinMiningKeyPressed(TestHost.player));
        assertEquals(MiningMode.MODE_CLUSTER, PlayerData.getMiningMode(TestHost.player));
    }

    @Test
    void collectKeyTogglesTheServerFlag() {
        // The flag starts off on a fresh player. The two taps turn it on and then off again,
        // leaving the client's toggle as the test found it.
        tap(GLFW.GLFW_KEY_I);
        assertTrue(PlayerData.isInventoryCollectEnabled(TestHost.player));
        assertEquals("Inventory collect enabled", lastOverlayMessage());
        tap(GLFW.GLFW_KEY_I);
        assertFalse(PlayerData.isInventoryCollectEnabled(TestHost.player));
        assertEquals("Inventory collect disabled", lastOverlayMessage());
    }

    /**
     * Calls the registered listeners as a frame would, with the crosshair on the given position,
     * and returns what that frame collected.
     */
    private static List<GizmoProperties> outline(BlockPos hit) {
        LevelRenderEvents.AFTER_BLOCK_OUTLINE_EXTRACTION.invoker()
                .afterBlockOutlineExtraction(new LevelExtractionContext(), new BlockHitResult(hit));
        return Gizmos.takeFrame();
    }

    @Test
    void outlineDrawsEachSharedEdgeOnceWhileTheVeinKeyIsHeld() {
        // Radius 1 gives a 3x3x3 stone cube centred on ORIGIN, filling y 63 to 65.
        TestHost.cube(Blocks.STONE, 1);
        // V is not held yet, so nothing is drawn.
        assertEquals(List.of(), outline(TestHost.ORIGIN));

        KeyMappingHelper.setKeyDown(GLFW.GLFW_KEY_V, true);
        Minecraft.getInstance().tick();
        List<GizmoProperties> passes = outline(TestHost.ORIGIN);
        // The same lines are drawn twice: once always on top and once depth-tested.
        assertEquals(2, passes.size());
        assertTrue(passes.get(0).isAlwaysOnTop());
        assertFalse(passes.get(1).isAlwaysOnTop());
        // A 3x3x3 cube has 3 * 4 * 4 unit edges along each of the three axes.
        assertEquals(144, passes.get(0).lines().size());
        // Drawn per block, the 27 blocks would give 27 * 12 = 324 edges. 144 shows that an edge
        // shared by neighbouring blocks is drawn once.
        assertEquals(144, passes.get(1).lines().size());

        // ORIGIN plus 5 in y is y 69, empty space above the cube, so no outline is drawn.
        assertEquals(List.of(), outline(TestHost.ORIGIN.offset(0, 5, 0)));
        TestHost.player.crouching = true;
        // With V still held, crouching alone hides the outline.
        assertEquals(List.of(), outline(TestHost.ORIGIN));
    }
}
