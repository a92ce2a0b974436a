// Stand-in for Fabric Loader: the config dir under the game dir, and the host's start, which
// reads fabric.mod.json from the classpath and runs its entry points.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.network.chat.Component;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of(".");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /**
     * Host side. The game dir is set first because mod classes may read the config dir as soon
     * as they load. Every "main" entry point runs before any "client" one.
     */
    public void launch(Path gameDir) throws IOException, ReflectiveOperationException {
        this.gameDir = gameDir;
        JsonObject mod;
        try (Reader reader = new InputStreamReader(
                FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Component.loadLanguage(mod.get("id").getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }
}
