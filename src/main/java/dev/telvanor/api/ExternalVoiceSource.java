package dev.telvanor.api;

/**
 * Audio sent in place of the microphone while it is active: 48 kHz mono samples.
 */
public interface ExternalVoiceSource {
    /**
     * Checked before each frame; while false, nothing is read or sent.
     */
    boolean isActive();

    /** Writes up to frameSamples samples at offset and returns how many were written. */
    int readFrame(short[] buffer, int offset, int frameSamples);
}
