/*
 * Lists the four mining modes a player can pick, each with a translation key for its display name
 * and a radius (1 for MODE_3X3, 0 for the rest). Helpers cycle to the next mode or rebuild one
 * from an ordinal or a name, and any bad input gives MODE_3X3.
 */
package my.osama.chainvein.mining;

import net.minecraft.network.chat.Component;

public enum MiningMode {
    MODE_3X3("mode.chainvein.3x3", 1),
    MODE_STAIRCASE_DOWN("mode.chainvein.staircase_down", 0),
    MODE_STAIRCASE_UP("mode.chainvein.staircase_up", 0),
    MODE_CLUSTER("mode.chainvein.cluster", 0);

    private final String translationKey;
    private final int radius;

    MiningMode(String translationKey, int radius) {
        this.translationKey = translationKey;
        this.radius = radius;
    }

    public String getTranslationKey() { return translationKey; }
    public Component getDisplayName() { return Component.translatable(translationKey); }
    public int getRadius() { return radius; }

    public MiningMode next() {
        MiningMode[] modes = values();
        // Wraps after the last constant, e.g. MODE_CLUSTER has ordinal 3, (3 + 1) % 4 = 0, so it
        // returns MODE_3X3.
        return modes[(ordinal() + 1) % modes.length];
    }

    public static MiningMode fromOrdinal(int ordinal) {
        MiningMode[] modes = values();
        // Negative or too-large ordinals, such as a stale one from the network, fall back to
        // MODE_3X3 instead of throwing.
        return ordinal >= 0 && ordinal < modes.length ? modes[ordinal] : MODE_3X3;
    }

    public static MiningMode fromName(String name) {
        if (name == null || name.isBlank()) return MODE_3X3;
        try {
            return MiningMode.valueOf(name);
        } catch (IllegalArgumentException e) {
            return MODE_3X3;
        }
    }
}
