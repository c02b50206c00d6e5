package dev.telvanor.soundpad.audio;

import dev.telvanor.api.ExternalVoiceSource;
import dev.telvanor.api.VoiceLifecycle;
import dev.telvanor.mod.client.audio.TalkingState;
import dev.telvanor.mod.client.audio.VoiceClient;
import dev.telvanor.mod.client.audio.VoiceTransmit;
import dev.telvanor.mod.client.input.MicMuteState;
import dev.telvanor.mod.client.net.RoseNet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Single external voice source that feeds a clip's samples to voice transmission, unmuting the mic
 * during playback and restoring mute afterwards.
 */
@Environment(EnvType.CLIENT)
public final class SoundPadPlayer implements ExternalVoiceSource {
    private static final SoundPadPlayer INSTANCE = new SoundPadPlayer();
    /** Clip requested before the room key was available; played on connect. */
    private static SoundClip pendingClip;

    private short[] pcm = new short[0];
    private int position;
    private volatile boolean active;

    private static boolean wasMutedBeforePlay;

    private SoundPadPlayer() {
    }

    /** Registers the connect hook that plays a pending clip. */
    public static void registerLifecycle() {
        VoiceLifecycle.onConnected(SoundPadPlayer::playPending);
    }

    public static SoundPadPlayer instance() {
        return INSTANCE;
    }

    public static boolean play(SoundClip clip) {
        if (clip == null) {
            return false;
        }
        short[] samples = clip.pcm48kMono();
        if (samples == null || samples.length == 0) {
            notify(class_2561.method_43471("text.telvanor.soundpad.error.empty"));
            return false;
        }
        // Without a room key the clip is only queued; the latest request replaces any earlier
        // pending one.
        if (RoseNet.getRoomKey32() == null) {
            // Not connected yet: request a handshake and play the clip once connected.
            pendingClip = clip;
            RoseNet.requestHandshake();
            notify(class_2561.method_43471("text.telvanor.soundpad.connecting"));
            return false;
        }
        return startPlayback(clip);
    }

    private static boolean startPlayback(SoundClip clip) {
        // Mute state is read before interruptPlayback, which does not touch mute; a clip still
        // playing has unmuted the mic, so its saved value is kept as the user's own.
        boolean prevMuted = INSTANCE.isActive() ? wasMutedBeforePlay : MicMuteState.isMuted();
        interruptPlayback();
        pendingClip = null;
        short[] samples = clip.pcm48kMono();
        if (samples == null || samples.length == 0) {
            notify(class_2561.method_43471("text.telvanor.soundpad.error.empty"));
            return false;
        }
        // Stored only once playback is sure to start, so stop() restores mute only for a clip that
        // actually ran.
        wasMutedBeforePlay = prevMuted;
        MicMuteState.setMuted(false);
        // Fields are set under the lock that readFrame holds, so the transmit side never copies one
        // clip's samples at another's position.
        synchronized (INSTANCE) {
            INSTANCE.pcm = samples;
            INSTANCE.position = 0;
            INSTANCE.active = true;
        }
        VoiceTransmit.setExternalSource(INSTANCE);
        TalkingState.setLocalTalking(true);
        RoseNet.restartVoiceIfNeeded();
        VoiceClient.ensureVoiceReady();
        SoundPadLocalPreview.play(clip);
        notify(class_2561.method_43469("text.telvanor.soundpad.playing", clip.displayName()));
        return true;
    }

    /** Fires once the connection comes up, for a clip waiting on the handshake. */
    private static void playPending() {
        SoundClip clip = pendingClip;
        if (clip != null && RoseNet.getRoomKey32() != null) {
            startPlayback(clip);
        }
    }

    private static void interruptPlayback() {
        // The lock waits out a readFrame in progress before position is reset.
        synchronized (INSTANCE) {
            INSTANCE.active = false;
            INSTANCE.position = 0;
        }
        VoiceTransmit.setExternalSource(null);
        TalkingState.setLocalTalking(false);
    }

    public static void stop() {
        pendingClip = null;
        interruptPlayback();
        // Re-mutes only if the mic was muted before this clip started.
        if (wasMutedBeforePlay) {
            MicMuteState.setMuted(true);
            wasMutedBeforePlay = false;
        }
    }

    private static void notify(class_2561 message) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(message, true);
        }
    }

    @Override
    public boolean isActive() {
        // Also false once every sample is consumed, even if active was not yet cleared.
        return active && position < pcm.length;
    }

    @Override
    public synchronized int readFrame(short[] buffer, int offset, int frameSamples) {
        // An inactive read also calls stop() to restore mute state and clear the source.
        if (!isActive()) {
            stop();
            return 0;
        }
        int remaining = pcm.length - position;
        // The last frame may be short; the returned count says how many samples were written.
        int toCopy = Math.min(frameSamples, remaining);
        System.arraycopy(pcm, position, buffer, offset, toCopy);
        position += toCopy;
        if (position >= pcm.length) {
            active = false;
            TalkingState.setLocalTalking(false);
            stop();
        }
        return toCopy;
    }
}
