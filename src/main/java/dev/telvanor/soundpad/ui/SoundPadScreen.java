/*
 * Shows a scrollable list of the sound clips from SoundPadRegistry, with one play button and one
 * bind button per row, and lets the user assign a key or mouse button to each clip. Layout is
 * computed in method_25426, which rebuilds every widget from the current scroll and
 * capturingSoundId. Clicking a bind button sets capturingSoundId and rebuilds, so that row shows
 * the listening label. The next key press or non-left mouse click is stored through
 * SoundPadConfig, and then a fresh screen with the same parent replaces this one. Rendering draws
 * the panel and text itself, then each child widget on top.
 */
package dev.telvanor.soundpad.ui;

import dev.telvanor.mod.client.config.RoseInputBind;
import dev.telvanor.mod.client.ui.RoseUiTheme;
import dev.telvanor.soundpad.SoundPadConfig;
import dev.telvanor.soundpad.SoundPadRegistry;
import dev.telvanor.soundpad.audio.SoundClip;
import dev.telvanor.soundpad.audio.SoundPadPlayer;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class SoundPadScreen extends class_437 {
    private static final int PANEL_W = 440;
    private static final int BTN_W = 400;
    private static final int BTN_H = 20;
    private static final int ROW_H = 44;
    private static final int DONE_PAD = 14;
    private static final class_2561 BRAND_TITLE = class_2561.method_43470("ROSE-VOICE")
            .method_27695(class_124.field_1068, class_124.field_1067);

    private final class_437 parent;
    private int panelTop;
    private int panelLeft;
    private int panelH;
    private int scroll;
    /**
     * Id of the clip whose bind is being captured, or null when not capturing; key and mouse
     * handlers only intercept input while it is set.
     */
    private String capturingSoundId;

    public SoundPadScreen(class_437 parent) {
        super(class_2561.method_43471("text.telvanor.soundpad.menu.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Rescans on every layout pass, including the rebuilds triggered by scrolling and capture,
        // so the list reflects the sound folder each time.
        SoundPadRegistry.rescan();
        this.panelLeft = this.field_22789 / 2 - PANEL_W / 2;
        this.panelTop = 36;
        int maxH = Math.max(200, this.field_22790 - this.panelTop - 48);
        // For example, at screen height 480: maxH is max(200, 396) = 396, capped to 380, giving
        // panelH = 380 + 20 + 14 + 28 = 442.
        this.panelH = Math.min(380, maxH) + BTN_H + DONE_PAD + 28;
        int cx = this.field_22789 / 2;
        int y = this.panelTop + 34;
        // With panelH 442 this is 392 / 44 = 8 rows.
        int visibleRows = (this.panelH - 50) / ROW_H;
        List<SoundClip> clips = SoundPadRegistry.clips();
        // The first shown row is clamped so the last page stays full, without changing scroll
        // itself. For example, 10 clips and scroll 5 give start = min(5, 2) = 2, which shows rows
        // 2 through 9.
        int start = Math.min(this.scroll, Math.max(0, clips.size() - visibleRows));
        for (int row = start; row < Math.min(clips.size(), start + visibleRows); row++) {
            SoundClip clip = clips.get(row);
            int ry = y + (row - start) * ROW_H;
            this.method_37063(class_4185.method_46430(
                            class_2561.method_43469("text.telvanor.soundpad.menu.play", clip.displayName()),
                            b -> SoundPadPlayer.play(clip))
                    .method_46434(cx - BTN_W / 2, ry, BTN_W - 110, BTN_H).method_46431());
            RoseInputBind bind = SoundPadConfig.INSTANCE.bindFor(clip.id());
            // The bind button sits at the right end of the same row; its label comes from
            // bindLabel, so it reads differently for the row being captured.
            this.method_37063(class_4185.method_46430(bindLabel(bind, clip.id()),
                            b -> {
                                // Rebuilds the widgets so this row shows the listening label.
                                this.capturingSoundId = clip.id();
                                this.method_41843();
                            })
                    .method_46434(cx + BTN_W / 2 - 104, ry, 104, BTN_H).method_46431());
        }
        // Scroll buttons rebuild the widget list so the new scroll position takes effect
        if (this.scroll > 0) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("▲"), b -> {
                        this.scroll = Math.max(0, this.scroll - 1);
                        this.method_41843();
                    })
                    .method_46434(cx + BTN_W / 2 - 18, this.panelTop + 8, 18, BTN_H).method_46431());
        }
        if (start + visibleRows < clips.size()) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("▼"), b -> {
                        this.scroll++;
                        this.method_41843();
                    })
                    .method_46434(cx + BTN_W / 2 - 18, this.panelTop + this.panelH - BTN_H - 8, 18, BTN_H).method_46431());
        }
        int doneY = this.panelTop + this.panelH - BTN_H - DONE_PAD;
        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.telvanor.soundpad.menu.done"), b -> this.method_25419())
                .method_46434(cx - BTN_W / 2, doneY, BTN_W, BTN_H).method_46431());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The extra context call runs only when field_1687 on the client is non-null. The base
        // background follows, then a dark overlay with alpha CC over the whole screen.
        if (this.field_22787.field_1687 != null) {
            context.method_71278();
        }
        super.method_25420(context, mouseX, mouseY, delta);
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC040408);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        RoseUiTheme.drawPanel(context, this.panelLeft, this.panelTop, PANEL_W, this.panelH);
        int cx = this.field_22789 / 2;
        int titleY = this.panelTop - 14;
        int titleWidth = this.field_22793.method_27525(BRAND_TITLE);
        // Translating to the centre and then scaling by 1.6 keeps the title centred: drawing at
        // -titleWidth / 2 in scaled units spans an equal width either side of cx.
        context.method_51448().pushMatrix();
        context.method_51448().translate(cx, titleY);
        context.method_51448().scale(1.6f, 1.6f);
        context.method_27535(this.field_22793, BRAND_TITLE, -titleWidth / 2, 0, 0xFFF2F2F8);
        context.method_51448().popMatrix();
        context.method_27534(this.field_22793, class_2561.method_43471("text.telvanor.soundpad.menu.title"),
                cx, this.panelTop + 10, 0xFFD8D8E4);
        int listTop = this.panelTop + 28;
        // The list background fills the space between the subtitle and the hint lines. With panelH
        // 442 this is 442 - 28 - 20 - 14 - 8 = 372; it is skipped if the panel is too short to
        // leave a positive height.
        int listH = this.panelTop + this.panelH - listTop - BTN_H - DONE_PAD - 8;
        if (listH > 0) {
            RoseUiTheme.drawContentBg(context, this.panelLeft + 10, listTop, PANEL_W - 20, listH);
        }
        if (SoundPadRegistry.clips().isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43471("text.telvanor.soundpad.menu.empty").method_27692(class_124.field_1080),
                    cx, this.panelTop + this.panelH / 2, 0xFF888888);
        }
        context.method_27534(this.field_22793,
                class_2561.method_43471("text.telvanor.soundpad.menu.hint").method_27692(class_124.field_1080),
                cx, this.panelTop + this.panelH - BTN_H - DONE_PAD - 18, 0xFF888888);
        context.method_27534(this.field_22793,
                class_2561.method_43469("text.telvanor.soundpad.folder", SoundPadRegistry.soundDirectory().toString())
                        .method_27692(class_124.field_1063),
                cx, this.panelTop + this.panelH - BTN_H - DONE_PAD - 6, 0xFF606070);
        // Children are drawn after the panel and labels so the buttons appear on top;
        // super.method_25394 is not called.
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4068 renderable) {
                renderable.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (this.capturingSoundId != null) {
            int key = input.comp_4795();
            // Escape cancels capture
            if (key == 256) {
                this.capturingSoundId = null;
                this.reopen();
                return true;
            }
            // Delete or Backspace clears the bind
            if (key == 261 || key == 259) {
                // Storing key 0 is how an empty bind is represented here.
                SoundPadConfig.INSTANCE.setBind(this.capturingSoundId, RoseInputBind.key(0));
                this.finishCapture();
                return true;
            }
            // Any other key, modifiers included, becomes the bind as-is.
            SoundPadConfig.INSTANCE.setBind(this.capturingSoundId, RoseInputBind.key(key));
            this.finishCapture();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 input, boolean doubled) {
        if (this.capturingSoundId != null) {
            int button = input.method_74245();
            // Left click is ignored while capturing
            if (button == 0) {
                return true;
            }
            // Any other mouse button is stored as a mouse bind.
            SoundPadConfig.INSTANCE.setBind(this.capturingSoundId, RoseInputBind.mouse(button));
            this.finishCapture();
            return true;
        }
        return super.method_25402(input, doubled);
    }

    @Override
    public void method_25419() {
        // Clears capture before returning to the parent screen.
        this.capturingSoundId = null;
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }

    private void finishCapture() {
        this.capturingSoundId = null;
        this.reopen();
    }

    private void reopen() {
        // Installs a new instance rather than rebuilding this one, so capturingSoundId and scroll
        // both start fresh (null and 0) after a capture ends.
        this.field_22787.method_1507(new SoundPadScreen(this.parent));
    }

    private class_2561 bindLabel(RoseInputBind bind, String soundId) {
        // Only the row whose id matches the clip being captured shows the listening label; every
        // other row shows its current bind name.
        if (this.capturingSoundId != null && this.capturingSoundId.equals(soundId)) {
            return class_2561.method_43471("text.telvanor.soundpad.menu.bind_listening");
        }
        return class_2561.method_43471("text.telvanor.soundpad.menu.bind")
                .method_10852(class_2561.method_43470(": "))
                .method_10852(RoseInputBind.displayName(bind));
    }
}
