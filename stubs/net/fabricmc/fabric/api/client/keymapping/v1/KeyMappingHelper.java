// Stand-in for Fabric API's KeyMappingHelper: keeps the registered key mappings so the host can
// press and release them by GLFW key code.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();

    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        KEY_MAPPINGS.add(keyMapping);
        return keyMapping;
    }

    /**
     * Host side: presses (down) or releases every mapping bound to the key code.
     */
    public static void setKeyDown(int keyCode, boolean down) {
        KEY_MAPPINGS.stream().filter(keyMapping -> keyMapping.getKey() == keyCode)
                .forEach(keyMapping -> keyMapping.setDown(down));
    }
}
