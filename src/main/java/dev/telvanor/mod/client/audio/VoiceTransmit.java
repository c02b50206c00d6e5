/*
 * A daemon loop polls the installed source and sends one frame when a source is set and active and
 * the mic is unmuted, then sleeps. The source can be swapped from any thread through a volatile
 * field.
 */
package dev.telvanor.mod.client.audio;

import dev.telvanor.api.ExternalVoiceSource;
import dev.telvanor.mod.client.input.MicMuteState;
import dev.telvanor.mod.client.net.RoseNet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Sends the external source to the voice server, one 20 ms frame of 960 samples at a time.
 */
@Environment(EnvType.CLIENT)
public final class VoiceTransmit {
    private static final int FRAME_SAMPLES = 960;
    private static volatile ExternalVoiceSource externalSource;

    private VoiceTransmit() {
    }

    public static void setExternalSource(ExternalVoiceSource source) {
        externalSource = source;
    }

    static void loop() {
        // One buffer serves every frame; sendVoice copies the samples into a new packet before the
        // next read.
        short[] frame = new short[FRAME_SAMPLES];
        while (true) {
            // Read once, so the checks and the read use the same source even if it is replaced
            // meanwhile.
            ExternalVoiceSource source = externalSource;
            if (source != null && source.isActive() && !MicMuteState.isMuted()) {
                int count = source.readFrame(frame, 0, FRAME_SAMPLES);
                if (count > 0) {
                    RoseNet.sendVoice(frame, count);
                }
            }
            try {
                // The sleep follows the work, so each cycle lasts 20 ms plus read and send time;
                // interruption is the only exit.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
