/*
 * Static entry points that let other code open the menu, read or replace the open-menu bind, and
 * play a clip by id through the shared config, registry and player.
 */
package dev.telvanor.soundpad;

import dev.telvanor.mod.client.config.RoseInputBind;
import dev.telvanor.soundpad.audio.SoundClip;
import dev.telvanor.soundpad.audio.SoundPadPlayer;
import dev.telvanor.soundpad.ui.SoundPadScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class TelvaNorSoundPadHooks {
    private TelvaNorSoundPadHooks() {
    }

    public static void openMenu() {
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            mc.method_1507(new SoundPadScreen(mc.field_1755));
        }
    }

    public static RoseInputBind getOpenMenuBind() {
        return SoundPadConfig.INSTANCE.openMenuBind;
    }

    public static void setOpenMenuBind(RoseInputBind bind) {
        // Null is stored as RoseInputBind.key(0), and the change is saved at once.
        SoundPadConfig.INSTANCE.openMenuBind = bind == null ? RoseInputBind.key(0) : bind;
        SoundPadConfig.INSTANCE.save();
    }

    public static void playSound(String soundId) {
        // Unknown ids are ignored; find may rescan the folder first.
        SoundClip clip = SoundPadRegistry.find(soundId);
        if (clip != null) {
            SoundPadPlayer.play(clip);
        }
    }
}
