// Stand-in for Minecraft's Ogg Vorbis stream, decoding with LWJGL's STBVorbis.
package net.minecraft;

import it.unimi.dsi.fastutil.floats.FloatConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.sound.sampled.AudioFormat;

import org.lwjgl.BufferUtils;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.stb.STBVorbisInfo;

/**
 * Ogg Vorbis stub: reads the whole input into native memory before decoding, unlike Minecraft's
 * stream, which feeds STBVorbis piece by piece.
 */
public class class_4228 implements class_9673 {
    private final ByteBuffer data;
    private final long handle;
    private final AudioFormat format;
    private final FloatBuffer buffer;

    public class_4228(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        // STBVorbis reads from native memory, which must stay alive while the decoder runs.
        data = BufferUtils.createByteBuffer(bytes.length).put(bytes).flip();
        handle = STBVorbis.stb_vorbis_open_memory(data, BufferUtils.createIntBuffer(1), null);
        if (handle == 0L) {
            throw new IOException("not an Ogg Vorbis stream");
        }
        STBVorbisInfo info = STBVorbisInfo.create();
        STBVorbis.stb_vorbis_get_info(handle, info);
        format = new AudioFormat(info.sample_rate(), 16, info.channels(), true, false);
        buffer = BufferUtils.createFloatBuffer(4096 * info.channels());
    }

    @Override
    public AudioFormat method_19719() {
        return format;
    }

    @Override
    public boolean method_59758(FloatConsumer consumer) {
        int channels = format.getChannels();
        buffer.clear();
        int frames = STBVorbis.stb_vorbis_get_samples_float_interleaved(handle, channels, buffer);
        for (int i = 0; i < frames * channels; i++) {
            consumer.accept(buffer.get(i));
        }
        return frames > 0;
    }

    @Override
    public void close() {
        // Only the decoder is closed, not the input stream, unlike Minecraft's stream.
        STBVorbis.stb_vorbis_close(handle);
    }
}
