/*
 * Holds the local player's talking flag in one volatile static, so a write on any thread is seen
 * by readers on others.
 */
package dev.telvanor.mod.client.audio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class TalkingState {
    private static volatile boolean localTalking;

    private TalkingState() {
    }

    public static void setLocalTalking(boolean talking) {
        localTalking = talking;
    }
}
