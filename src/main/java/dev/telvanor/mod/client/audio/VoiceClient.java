/*
 * Lazily starts the one daemon thread that runs the voice transmit loop.
 */
package dev.telvanor.mod.client.audio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class VoiceClient {
    private static Thread transmitThread;

    private VoiceClient() {
    }

    /** Starts the transmit loop the first time voice is needed. */
    public static synchronized void ensureVoiceReady() {
        // The class lock and null check allow only one thread; if its loop ends, the field stays
        // set, so it is never restarted.
        if (transmitThread == null) {
            transmitThread = new Thread(VoiceTransmit::loop, "voice-transmit");
            transmitThread.setDaemon(true);
            transmitThread.start();
        }
    }
}
