// Stand-in for Minecraft's audio stream.
package net.minecraft;

import it.unimi.dsi.fastutil.floats.FloatConsumer;

import java.io.Closeable;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;

public interface class_9673 extends Closeable {
    AudioFormat method_19719();

    /** Feeds the next decoded samples, interleaved, in -1..1; false once the stream is done. */
    boolean method_59758(FloatConsumer consumer) throws IOException;
}
