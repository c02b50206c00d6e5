/*
 * Fills the sound folder with good, oversized, corrupt and unrelated files, rescans, and checks
 * what the registry keeps and how it converts each clip.
 */
package dev.telvanor.soundpad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.telvanor.soundpad.audio.SoundClip;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadsWavAndOggAsMono48kCappedAtTenSecondsAndSkipsTheRest() throws Exception {
        Game.clean();
        // 44100 frames at 44.1 kHz is one second, which should resample to about 48000 mono
        // samples.
        Game.wav("stereo.wav", 44_100, 2, 44_100);
        // 12 s at 48 kHz is 576000 samples, so the 10 s cap of 480000 must cut it.
        Game.wav("long.wav", 48_000, 1, 48_000 * 12);
        try (InputStream ogg = LoadTest.class.getResourceAsStream("/air_horn.ogg")) {
            Files.copy(ogg, SoundPadRegistry.soundDirectory().resolve("air_horn.ogg"));
        }
        // Named .wav but with no valid header, so decoding fails and the file is skipped without
        // failing the scan.
        Files.writeString(SoundPadRegistry.soundDirectory().resolve("broken.wav"), "not a wave file");
        Files.writeString(SoundPadRegistry.soundDirectory().resolve("notes.txt"), "not a clip");
        SoundPadRegistry.rescan();

        List<SoundClip> clips = SoundPadRegistry.clips();
        // Ids are file names without extension in alphabetical order; the broken clip and the text
        // file are absent.
        assertEquals(List.of("air_horn", "long", "stereo"), clips.stream().map(SoundClip::id).toList());
        SoundClip ogg = clips.get(0);
        // 0.2 s of 44.1 kHz stereo Vorbis.
        assertEquals("Air horn", ogg.displayName());
        // 0.2 s × 48000 = 9600 samples after mixing to mono and resampling.
        assertEquals(9600, ogg.pcm48kMono().length);
        assertEquals(480_000, clips.get(1).pcm48kMono().length);
        // Resampling may be off by a few samples, so a difference under 20 passes.
        assertTrue(Math.abs(clips.get(2).pcm48kMono().length - 48_000) < 20, "one second at 48 kHz");
    }
}
