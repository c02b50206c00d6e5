/*
 * Walks one clip's bind button through a full capture cycle in the running game: listen, bind a
 * key, cancel, bind a mouse button, then clear.
 */
package dev.telvanor.soundpad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class CaptureTest {
    @Test
    void bindButtonListensForTheNextKeyOrButton() throws Exception {
        Game.clean();
        // One clip gives the pad a row whose bind button starts unbound; 480 frames is 10 ms at 48
        // kHz.
        Game.wav("beep.wav", 48_000, 1, 480);
        Game.start();
        TelvaNorSoundPadHooks.openMenu();

        Game.click("Bind: None", 0);
        assertNotNull(Game.button("Press a key..."));
        Game.click("Done", 0);
        // While listening, a left click on Done is not treated as a close or a capture.
        assertNotNull(Game.button("Press a key..."), "a left click is ignored while listening");
        Game.cmd("key 71", "keyup 71");
        assertNotNull(Game.button("Bind: G"));
        String saved = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("telvanor-soundpad.json"));
        // Reading the file right after the key shows that capturing a bind saves at once.
        assertTrue(saved.contains("\"beep\"") && saved.contains("71"), saved);

        Game.click("Bind: G", 0);
        Game.cmd("key 256");
        assertNotNull(Game.button("Bind: G"), "Escape cancels");

        Game.click("Bind: G", 0);
        // Right button 1 is captured as a mouse bind and shown as Button 2.
        Game.click("Press a key...", 1);
        assertNotNull(Game.button("Bind: Button 2"));
        assertEquals("MOUSE", SoundPadConfig.INSTANCE.bindFor("beep").kind.name());

        Game.click("Bind: Button 2", 0);
        // Key 261 is GLFW Delete; it clears the bind, and the clip's entry is dropped from the map
        // rather than stored as unbound.
        Game.cmd("key 261");
        assertNotNull(Game.button("Bind: None"));
        assertFalse(SoundPadConfig.INSTANCE.soundBinds.containsKey("beep"));
    }
}
