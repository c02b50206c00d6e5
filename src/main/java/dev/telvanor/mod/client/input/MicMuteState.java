/*
 * Holds the mic mute flag in a volatile static, so the transmit loop sees changes made on other
 * threads without locking.
 */
package dev.telvanor.mod.client.input;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class MicMuteState {
    private static volatile boolean muted;

    private MicMuteState() {
    }

    public static boolean isMuted() {
        return muted;
    }

    public static void setMuted(boolean value) {
        muted = value;
    }
}
