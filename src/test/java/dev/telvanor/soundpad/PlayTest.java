/*
 * Exercises the player against the launcher's voice server: the first play waits for the link, a
 * clip unmutes the mic while sending and restores it afterwards, empty clips are refused, and a
 * bound key plays once per press. Order 1 puts the connecting case first; the unordered tests run
 * after it, in no set order among themselves, on the same game.
 */
package dev.telvanor.soundpad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.telvanor.mod.client.config.RoseInputBind;
import dev.telvanor.mod.client.input.MicMuteState;
import dev.telvanor.soundpad.audio.SoundClip;
import dev.telvanor.soundpad.audio.SoundPadPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayTest {
    @BeforeAll
    static void start() throws Exception {
        Game.clean();
        // Short is 5000 samples, about 0.1 s; long is a full second, so it is still playing when
        // interrupted.
        Game.wav("short.wav", 48_000, 1, 5000);
        Game.wav("long.wav", 48_000, 1, 48_000);
        Game.start();
    }

    @Test
    @Order(1)
    void queuesUntilConnectedThenSendsEverySampleAndRestoresMute() throws Exception {
        MicMuteState.setMuted(true);
        // false means the clip was queued because voice is not connected yet; the action-bar
        // notice must appear at once.
        assertFalse(SoundPadPlayer.play(SoundPadRegistry.find("short")));
        assertTrue(Game.output().contains("[actionbar] Connecting to voice..."));
        Game.awaitOutput("[actionbar] Playing Short");
        // Every sample must arrive: 5000 = 5 × 960 + 200, so the partial last frame counts too.
        Game.awaitOutput("voice server: received 5000 samples");
        assertTrue(MicMuteState.isMuted());
    }

    @Test
    void muteIsRestoredWhenAClipInterruptsAnother() throws Exception {
        MicMuteState.setMuted(true);
        // Voice is connected by now, so play returns true and unmutes the mic while sending.
        assertTrue(SoundPadPlayer.play(SoundPadRegistry.find("long")));
        assertFalse(MicMuteState.isMuted());
        // Short starts while long has the mic unmuted, yet the mute state from before long must
        // come back.
        assertTrue(SoundPadPlayer.play(SoundPadRegistry.find("short")));
        for (int i = 0; i < 100 && !MicMuteState.isMuted(); i++) {
            Thread.sleep(50);
        }
        assertTrue(MicMuteState.isMuted());
    }

    @Test
    void emptyClipIsRefused() {
        assertFalse(SoundPadPlayer.play(new SoundClip("silent", "Silent", new short[0])));
        assertTrue(Game.output().contains("[actionbar] This sound has no samples"));
    }

    @Test
    void boundKeyPlaysOncePerPress() throws Exception {
        // 80 is GLFW's P key.
        SoundPadConfig.INSTANCE.setBind("short", RoseInputBind.key(80));
        int before = Game.output().split("Playing Short").length;
        // Holding the key across two ticks must play once and a second press plays again, two
        // plays in all; split counts matches plus one, which cancels in the comparison.
        Game.cmd("key 80", "tick", "tick", "keyup 80", "tick", "key 80", "tick", "keyup 80");
        assertEquals(before + 2, Game.output().split("Playing Short").length);
    }
}
