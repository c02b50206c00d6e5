/*
 * Wires the sound pad into the client. At startup it loads the config, prepares and scans the
 * sound folder, and registers a default open key and a per-tick handler. Each tick it first checks
 * the open-menu bind, then polls every scanned clip's bind. It plays a clip once per press and
 * uses pressedSounds to ignore a held key until it is released.
 */
package dev.telvanor.soundpad;

import dev.telvanor.mod.client.config.RoseInputBind;
import dev.telvanor.soundpad.audio.SoundClip;
import dev.telvanor.soundpad.audio.SoundPadPlayer;
import dev.telvanor.soundpad.ui.SoundPadScreen;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public final class TelvaNorSoundPadClient implements ClientModInitializer {
    private static class_304 defaultOpenKey;
    private boolean openBindWasDown;

    @Override
    public void onInitializeClient() {
        SoundPadPlayer.registerLifecycle();
        SoundPadConfig.INSTANCE.load();
        SoundPadRegistry.ensureDirectory();
        SoundPadRegistry.rescan();

        class_304.class_11900 category = class_304.class_11900.method_74698(
                class_2960.method_60655("telvanor_soundpad", "main")
        );
        // Defaults to the B key.
        defaultOpenKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.telvanor.soundpad.open",
                class_3675.class_307.field_1668,
                66,
                category
        ));

        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    }

    private void tick(class_310 client) {
        // No binds are polled while field_1724 is null or while field_1755 is already a
        // SoundPadScreen.
        if (client.field_1724 == null || client.field_1755 instanceof SoundPadScreen) {
            return;
        }

        RoseInputBind openBind = SoundPadConfig.INSTANCE.openMenuBind;
        // A configured bind with a code above zero replaces the registered default key entirely,
        // and openBindWasDown makes it fire only on the tick the press starts.
        if (openBind != null && openBind.code > 0) {
            long handle = client.method_22683() != null ? client.method_22683().method_4490() : 0L;
            if (openBind.isPressed(handle)) {
                if (!openBindWasDown) {
                    client.method_1507(new SoundPadScreen(client.field_1755));
                }
                openBindWasDown = true;
                // Returning while the open bind is held skips the sound binds for that tick.
                return;
            }
        } else if (defaultOpenKey.method_1436()) {
            client.method_1507(new SoundPadScreen(client.field_1755));
        }
        // Reached only when the open bind is not held, so its next press counts as new.
        openBindWasDown = false;

        for (SoundClip clip : SoundPadRegistry.clips()) {
            RoseInputBind bind = SoundPadConfig.INSTANCE.bindFor(clip.id());
            if (bind.code <= 0) {
                continue;
            }
            long handle = client.method_22683() != null ? client.method_22683().method_4490() : 0L;
            boolean down = bind.isPressed(handle);
            // A clip plays only on the change to down, and its id stays in pressedSounds until a
            // tick sees the bind released.
            if (down && !pressedSounds.contains(clip.id())) {
                SoundPadPlayer.play(clip);
                pressedSounds.add(clip.id());
            } else if (!down) {
                pressedSounds.remove(clip.id());
            }
        }
    }

    private final Set<String> pressedSounds = new HashSet<>();
}
