/*
 * Boots the launcher with stdout captured into a buffer and drives it by text commands passed to
 * Main.run. Checks read that buffer and the client's open screen, whose children are matched by
 * exact label.
 */
package dev.telvanor.soundpad;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.client.main.Main;

/** Starts the launcher once per test JVM on an empty game directory, and drives it with its commands. */
final class Game {
    static final class_310 CLIENT = class_310.method_1551();
    /**
     * Never cleared, so output from every earlier test in the JVM stays visible to later checks.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static boolean started;

    private Game() {
    }

    static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            // Redirected before Main.start so the game's startup lines are captured too.
            System.setOut(new PrintStream(OUT, true));
            Main.start();
        }
    }

    static void clean() throws Exception {
        try (Stream<Path> files = Files.walk(FabricLoader.getInstance().getGameDir())) {
            // Reverse order puts children before their parents, so each directory is empty when
            // deleted; a failed delete is ignored.
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (NoSuchFileException absent) {
        }
        // createDirectories also makes any missing parents, so wav() can write at once.
        Files.createDirectories(SoundPadRegistry.soundDirectory());
    }

    static void cmd(String... lines) throws Exception {
        for (String line : lines) {
            Main.run(line);
        }
    }

    static String output() {
        return OUT.toString();
    }

    static void awaitOutput(String text) throws Exception {
        // Polls up to 100 times 50 ms apart, about 5 s, then fails showing the full output.
        for (int i = 0; i < 100 && !output().contains(text); i++) {
            Thread.sleep(50);
        }
        assertTrue(output().contains(text), () -> "no \"" + text + "\" in:\n" + output());
    }

    /** Writes a 16-bit sine WAV of the given rate, channels and length into the SoundPad folder. */
    static void wav(String name, float rate, int channels, int frames) throws Exception {
        byte[] data = new byte[frames * channels * 2];
        for (int i = 0; i < data.length / 2; i++) {
            // Integer division i / channels gives the frame index, so every channel of a frame
            // gets the same sample: stereo i = 4 and 5 are both frame 2.
            short sample = (short) (8000 * Math.sin(i / channels * 0.05));
            data[i * 2] = (byte) sample;
            data[i * 2 + 1] = (byte) (sample >> 8);
        }
        AudioFormat format = new AudioFormat(rate, 16, channels, true, false);
        // The length is in frames: 44100 stereo frames is 176400 bytes.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, frames),
                AudioFileFormat.Type.WAVE, SoundPadRegistry.soundDirectory().resolve(name).toFile());
    }

    static class_4185 button(String label) {
        // Every child is cast to a button, so any other widget type throws; no exact label match
        // returns null.
        return CLIENT.field_1755.method_25396().stream()
                .map(child -> (class_4185) child)
                .filter(button -> button.message.method_10851().equals(label))
                .findFirst().orElse(null);
    }

    static void click(String label, int mouseButton) throws Exception {
        class_4185 target = button(label);
        // Presses and releases 1 px inside the top-left corner; an unknown label fails with
        // NullPointerException.
        cmd("mouse " + mouseButton + " " + (target.x + 1) + " " + (target.y + 1), "mouseup " + mouseButton);
    }
}
