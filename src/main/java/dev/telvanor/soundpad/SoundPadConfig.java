/*
 * Holds the sound pad's key binds in one client-side instance persisted as pretty-printed JSON in
 * the config directory. load copies binds from disk into it, and setBind and the hooks change it
 * and then call save, which rewrites the whole file from the instance fields.
 */
package dev.telvanor.soundpad;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import dev.telvanor.mod.client.config.RoseInputBind;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class SoundPadConfig {
    public static final SoundPadConfig INSTANCE = new SoundPadConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type BIND_MAP = new TypeToken<Map<String, RoseInputBind>>() {}.getType();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("telvanor-soundpad.json");

    /**
     * tick uses this only when its code is above zero; otherwise the registered default key opens
     * the menu.
     */
    public RoseInputBind openMenuBind = RoseInputBind.key(0);
    public Map<String, RoseInputBind> soundBinds = new HashMap<>();

    private SoundPadConfig() {
    }

    public void load() {
        // A missing file is written with the current defaults instead of being read.
        if (!Files.exists(FILE)) {
            save();
            return;
        }
        try {
            String json = Files.readString(FILE, StandardCharsets.UTF_8);
            SoundPadConfig loaded = GSON.fromJson(json, SoundPadConfig.class);
            // Fields read as null are skipped so the current values stay, and any read or parse
            // failure is swallowed and also leaves them unchanged.
            if (loaded != null) {
                if (loaded.openMenuBind != null) {
                    openMenuBind = loaded.openMenuBind;
                }
                if (loaded.soundBinds != null) {
                    soundBinds = new HashMap<>(loaded.soundBinds);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    public RoseInputBind bindFor(String soundId) {
        return soundBinds.getOrDefault(soundId, RoseInputBind.key(0));
    }

    public void setBind(String soundId, RoseInputBind bind) {
        // A null bind or a code of zero or less removes the entry, so bindFor falls back to
        // key(0); every change is saved at once.
        if (bind == null || bind.code <= 0) {
            soundBinds.remove(soundId);
        } else {
            soundBinds.put(soundId, bind);
        }
        save();
    }
}
