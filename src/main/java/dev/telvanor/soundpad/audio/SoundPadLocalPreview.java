package dev.telvanor.soundpad.audio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Plays a clip on this machine's speakers so the player hears what is sent.
 */
@Environment(EnvType.CLIENT)
public final class SoundPadLocalPreview {
    /**
     * 48 kHz 16-bit signed mono, little-endian to match the byte order write() builds.
     */
    private static final AudioFormat FORMAT = new AudioFormat(48_000, 16, 1, true, false);
    /**
     * Guarded by play()'s lock; only the latest preview thread is kept.
     */
    private static Thread current;

    private SoundPadLocalPreview() {
    }

    public static synchronized void play(SoundClip clip) {
        // A new preview ends the earlier one.
        if (current != null) {
            current.interrupt();
        }
        current = new Thread(() -> write(clip.pcm48kMono()), "soundpad-preview");
        current.setDaemon(true);
        current.start();
    }

    private static void write(short[] pcm) {
        byte[] bytes = new byte[pcm.length * 2];
        for (int i = 0; i < pcm.length; i++) {
            bytes[i * 2] = (byte) pcm[i];
            bytes[i * 2 + 1] = (byte) (pcm[i] >> 8);
        }
        // With no audio device, getting or opening the line fails and nothing plays.
        try (SourceDataLine line = AudioSystem.getSourceDataLine(FORMAT)) {
            line.open(FORMAT);
            line.start();
            // 9600 bytes is 4800 samples, 100 ms; the interrupt is only checked between chunks.
            for (int offset = 0; offset < bytes.length && !Thread.currentThread().isInterrupted(); offset += 9600) {
                line.write(bytes, offset, Math.min(9600, bytes.length - offset));
            }
            // An interrupted preview skips drain, so it does not wait for the buffered audio.
            if (!Thread.currentThread().isInterrupted()) {
                line.drain();
            }
        } catch (Exception ignored) {
        }
    }
}
