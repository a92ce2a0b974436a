// Stand-in for Minecraft's KeyMapping: a key that is down or up, counting presses until consumed.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final int key;
    private boolean down;
    private int clickCount;

    /**
     * The name and category matter only to the game's controls screen, which is not rebuilt.
     */
    public KeyMapping(String name, int key, Category category) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /**
     * Host side: a press sets the key down and counts one click; a release lets it up.
     */
    public void setDown(boolean down) {
        if (down) {
            clickCount++;
        }
        this.down = down;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
