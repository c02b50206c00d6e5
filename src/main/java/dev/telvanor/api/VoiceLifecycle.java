package dev.telvanor.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners run each time the voice link gets its room key.
 */
public final class VoiceLifecycle {
    private static final List<Runnable> CONNECTED = new CopyOnWriteArrayList<>();

    private VoiceLifecycle() {
    }

    public static void onConnected(Runnable listener) {
        CONNECTED.add(listener);
    }

    public static void fireConnected() {
        // Listeners run on the caller's thread, RoseNet's voice-receive thread; an exception skips
        // the rest.
        CONNECTED.forEach(Runnable::run);
    }
}
