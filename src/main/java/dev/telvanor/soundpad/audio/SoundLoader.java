/*
 * Turns a .wav or .ogg file into a SoundClip of signed 16-bit mono samples at 48 kHz, capped at
 * ten seconds. tryLoad picks the decoder by extension, turns any decode error into null, then
 * trims and names the result. WAV goes through Java Sound format conversion. OGG is decoded to
 * floats here, then downmixed, scaled and linearly resampled.
 */
package dev.telvanor.soundpad.audio;

import it.unimi.dsi.fastutil.floats.FloatConsumer;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4228;
import net.minecraft.class_9673;

@Environment(EnvType.CLIENT)
public final class SoundLoader {
    private static final int SAMPLE_RATE = 48_000;

    private SoundLoader() {
    }

    public static SoundClip tryLoad(Path path) {
        String name = path.getFileName().toString();
        String lower = name.toLowerCase();
        // Drops the four-character extension, so door_knock.wav gets the id door_knock.
        String id = name.substring(0, name.length() - 4);
        short[] pcm;
        try {
            if (lower.endsWith(".wav")) {
                pcm = loadWav(path);
            } else if (lower.endsWith(".ogg")) {
                pcm = loadOgg(path);
            } else {
                return null;
            }
        } catch (Exception ignored) {
            return null;
        }
        if (pcm == null || pcm.length == 0) {
            return null;
        }
        // 480,000 samples is ten seconds at 48 kHz; longer clips are cut, not rejected.
        int maxSamples = SAMPLE_RATE * 10;
        if (pcm.length > maxSamples) {
            pcm = Arrays.copyOf(pcm, maxSamples);
        }
        return new SoundClip(id, prettify(id), pcm);
    }

    private static short[] loadWav(Path path) throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(path.toFile())) {
            AudioFormat base = in.getFormat();
            AudioFormat target = new AudioFormat(SAMPLE_RATE, 16, 1, true, false);
            // Java Sound converts any other format to 48 kHz 16-bit mono signed little-endian and
            // throws if it has no converter, which tryLoad turns into null.
            AudioInputStream converted = base.matches(target)
                    ? in
                    : AudioSystem.getAudioInputStream(target, in);
            byte[] bytes = converted.readAllBytes();
            short[] pcm = new short[bytes.length / 2];
            for (int i = 0; i < pcm.length; i++) {
                int lo = bytes[i * 2] & 0xFF;
                // In each little-endian pair the high byte keeps its sign and the low byte is
                // masked, so bytes 0x34, 0xFE give 0xFE34, which is -460.
                int hi = bytes[i * 2 + 1] << 8;
                pcm[i] = (short) (hi | lo);
            }
            return pcm;
        }
    }

    private static short[] loadOgg(Path path) throws Exception {
        try (InputStream raw = Files.newInputStream(path);
             BufferedInputStream in = new BufferedInputStream(raw);
             class_9673 stream = new class_4228(in)) {
            AudioFormat format = stream.method_19719();
            List<Float> samples = new ArrayList<>();
            FloatConsumer consumer = samples::add;
            // Reads until method_59758 returns false or ten seconds of interleaved floats at 48
            // kHz are buffered; the check runs between reads, so the list can pass the cap.
            while (stream.method_59758(consumer) && samples.size() < SAMPLE_RATE * 10 * format.getChannels()) {
            }
            int channels = format.getChannels();
            int rate = (int) format.getSampleRate();
            int frames = samples.size() / channels;
            short[] mono = new short[frames];
            for (int i = 0; i < frames; i++) {
                float value = samples.get(i * channels);
                if (channels > 1) {
                    // Only the first two channels are averaged, and any further channels are
                    // ignored.
                    value = (samples.get(i * channels) + samples.get(i * channels + 1)) / 2f;
                }
                // Clamping before scaling keeps values outside [-1, 1] from wrapping the short;
                // 1.0 becomes 32767.
                value = Math.max(-1f, Math.min(1f, value));
                mono[i] = (short) (value * Short.MAX_VALUE);
            }
            if (rate != SAMPLE_RATE) {
                return resample(mono, rate, SAMPLE_RATE);
            }
            return mono;
        }
    }

    private static short[] resample(short[] input, int fromRate, int toRate) {
        // Long math avoids overflow: 44,100 input samples at 44.1 kHz give 48,000 output samples.
        int outLen = (int) ((long) input.length * toRate / fromRate);
        short[] out = new short[outLen];
        for (int i = 0; i < outLen; i++) {
            double srcPos = i * (double) fromRate / toRate;
            int idx = (int) srcPos;
            double frac = srcPos - idx;
            // Linear interpolation between neighbours, clamped at the last sample; output 1 at
            // 44.1 kHz maps to source position 0.91875.
            short a = input[Math.min(idx, input.length - 1)];
            short b = input[Math.min(idx + 1, input.length - 1)];
            out[i] = (short) (a + (b - a) * frac);
        }
        return out;
    }

    private static String prettify(String id) {
        // door_knock-2 becomes Door knock 2.
        String name = id.replace('_', ' ').replace('-', ' ');
        if (name.isEmpty()) {
            return id;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
