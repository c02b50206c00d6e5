/*
 * Carries one decoded sound: file-derived id, display name and mono samples.
 */
package dev.telvanor.soundpad.audio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record SoundClip(
        String id,
        String displayName,
        short[] pcm48kMono
) {
}
