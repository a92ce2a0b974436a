// Stand-in for Minecraft's Component: a translatable text resolved through the loaded lang files.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /**
     * Host side: adds a mod's en_us.json, if it has one.
     */
    @SuppressWarnings("unchecked")
    public static void loadLanguage(String modId) throws IOException {
        InputStream input = Component.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
        if (input == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            LANGUAGE.putAll(new Gson().fromJson(reader, Map.class));
        }
    }

    /**
     * A key with no translation stands for itself; %s takes the arguments' text.
     */
    public String getString() {
        Object[] text = Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg))
                .toArray();
        return String.format(LANGUAGE.getOrDefault(key, key), text);
    }

    @Override
    public String toString() {
        return getString();
    }
}
