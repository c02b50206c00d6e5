/*
 * Checks the pad screen's empty state, its Done button and its scrolling list on a freshly wiped
 * game directory.
 */
package dev.telvanor.soundpad;

import static dev.telvanor.soundpad.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScreenTest {
    @BeforeAll
    static void start() throws Exception {
        Game.clean();
        Game.start();
    }

    @Test
    void emptyFolderShowsTheEmptyTextAndHintAndDoneGoesBackToTheParent() throws Exception {
        TelvaNorSoundPadHooks.openMenu();
        class_437 parent = CLIENT.field_1755;
        // Opening the pad while it is already shown makes the first pad the parent of the second,
        // so Done must return to the first.
        TelvaNorSoundPadHooks.openMenu();
        // The text checks below read the captured output after this render command.
        Game.cmd("shot target/empty.png");
        assertTrue(Game.output().contains("No sounds yet"), Game.output());
        assertTrue(Game.output().contains("Esc cancels"), Game.output());
        Game.click("Done", 0);
        assertSame(parent, CLIENT.field_1755);
        // Closes the screen so the next test starts with none open.
        CLIENT.method_1507(null);
    }

    @Test
    void scrollingBringsTheNextClipIn() throws Exception {
        // The clips are written after start, so the pad must list files added since the start's
        // scan; nine leave Clip9 off the first view.
        for (int i = 1; i <= 9; i++) {
            Game.wav("clip" + i + ".wav", 48_000, 1, 480);
        }
        TelvaNorSoundPadHooks.openMenu();
        assertNull(Game.button("Play Clip9"));
        Game.click("▼", 0);
        // One click of ▼ shifts the list so Clip9 enters and Clip1 leaves, and an up arrow
        // appears.
        assertNotNull(Game.button("Play Clip9"));
        assertNull(Game.button("Play Clip1"));
        assertNotNull(Game.button("▲"));
        CLIENT.method_1507(null);
    }
}
