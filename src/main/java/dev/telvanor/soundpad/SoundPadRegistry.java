/*
 * Caches the clips decoded from the SoundPad folder in the game directory and rescans it lazily.
 * clips() triggers a full rescan when more than 1.5 seconds have passed since the last one, so a
 * caller polling every tick sees added or removed files shortly after. Each rescan decodes every
 * matching file again and swaps in a new unmodifiable list.
 */
package dev.telvanor.soundpad;

import dev.telvanor.soundpad.audio.SoundClip;
import dev.telvanor.soundpad.audio.SoundLoader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class SoundPadRegistry {
    private static final Path SOUND_DIR = FabricLoader.getInstance().getGameDir().resolve("SoundPad");
    private static List<SoundClip> clips = List.of();
    private static long lastScanMs;

    private SoundPadRegistry() {
    }

    public static Path soundDirectory() {
        return SOUND_DIR;
    }

    public static void ensureDirectory() {
        try {
            Files.createDirectories(SOUND_DIR);
        } catch (IOException ignored) {
        }
    }

    public static List<SoundClip> clips() {
        long now = System.currentTimeMillis();
        // lastScanMs starts at 0, so the first call always rescans; after that, a call 1000 ms
        // after a scan returns the cached list and one at 1600 ms rescans.
        if (now - lastScanMs > 1500L) {
            rescan();
        }
        return clips;
    }

    public static void rescan() {
        ensureDirectory();
        lastScanMs = System.currentTimeMillis();
        List<SoundClip> loaded = new ArrayList<>();
        try (Stream<Path> stream = Files.list(SOUND_DIR)) {
            stream.filter(path -> {
                String name = path.getFileName().toString().toLowerCase();
                return name.endsWith(".wav") || name.endsWith(".ogg");
            }).sorted().forEach(path -> {
                SoundClip clip = SoundLoader.tryLoad(path);
                if (clip != null) {
                    loaded.add(clip);
                }
            });
        } catch (IOException ignored) {
        }
        clips = Collections.unmodifiableList(loaded);
    }

    public static SoundClip find(String id) {
        for (SoundClip clip : clips()) {
            if (clip.id().equals(id)) {
                return clip;
            }
        }
        return null;
    }
}
