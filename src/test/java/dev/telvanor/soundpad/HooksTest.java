/*
 * Checks the public hooks: clearing the open-menu bind with null, playing an unknown clip id, and
 * opening the pad screen.
 */
package dev.telvanor.soundpad;

import static dev.telvanor.soundpad.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.telvanor.mod.client.config.RoseInputBind;
import dev.telvanor.soundpad.ui.SoundPadScreen;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class HooksTest {
    @Test
    void hooksOpenThePadStoreTheOpenBindAndIgnoreUnknownClips() throws Exception {
        Game.clean();
        Game.start();
        // A non-zero bind is saved first, so the checks below prove that setOpenMenuBind(null)
        // both reset it to code 0 and rewrote the file.
        SoundPadConfig.INSTANCE.openMenuBind = RoseInputBind.key(5);
        SoundPadConfig.INSTANCE.save();
        TelvaNorSoundPadHooks.setOpenMenuBind(null);
        assertEquals(0, TelvaNorSoundPadHooks.getOpenMenuBind().code);
        String saved = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("telvanor-soundpad.json"));
        // The space after the colon matches Gson's pretty-printed output; compact JSON would fail
        // this check.
        assertTrue(saved.contains("\"code\": 0"), saved);

        TelvaNorSoundPadHooks.playSound("missing");
        // The captured output lasts for the whole JVM, so this holds only while nothing earlier
        // printed an action-bar line.
        assertFalse(Game.output().contains("[actionbar]"));

        TelvaNorSoundPadHooks.openMenu();
        // field_1755 is the open screen, which the client's method_1507 sets.
        assertInstanceOf(SoundPadScreen.class, CLIENT.field_1755);
    }
}
