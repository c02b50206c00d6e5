/*
 * Checks a first start on an empty directory: the config is written with an unbound open-menu key,
 * the folder's scan is cached, and key 66 (B) opens the pad.
 */
package dev.telvanor.soundpad;

import static dev.telvanor.soundpad.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.telvanor.soundpad.audio.SoundClip;
import dev.telvanor.soundpad.ui.SoundPadScreen;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startCreatesConfigAndFolderScansItAndBOpensThePad() throws Exception {
        Game.clean();
        Game.wav("first.wav", 48_000, 1, 480);
        Game.start();
        String config = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("telvanor-soundpad.json"));
        // Code 0 marks the open-menu bind as unbound.
        assertTrue(config.contains("\"openMenuBind\"") && config.contains("\"code\": 0"), config);
        // The start's scan is cached, so a file added right after it is not listed yet.
        Game.wav("second.wav", 48_000, 1, 480);
        assertEquals(List.of("first"), SoundPadRegistry.clips().stream().map(SoundClip::id).toList());

        // The tick after release lets the client's tick handling act on the press and open the
        // screen.
        Game.cmd("key 66", "keyup 66", "tick");
        assertInstanceOf(SoundPadScreen.class, CLIENT.field_1755);
    }
}
