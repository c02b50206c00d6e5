/*
 * Paints the mod's panel and content backgrounds as filled rectangles, turning x, y, width and
 * height into the corner pair the fill call takes.
 */
package dev.telvanor.mod.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * The mod's panel colours.
 */
@Environment(EnvType.CLIENT)
public final class RoseUiTheme {
    private RoseUiTheme() {
    }

    public static void drawPanel(class_332 context, int x, int y, int width, int height) {
        // The top byte is alpha: 0xF0 leaves the panel slightly see-through, while the content
        // background's 0xFF is opaque.
        context.method_25294(x, y, x + width, y + height, 0xF0141420);
    }

    public static void drawContentBg(class_332 context, int x, int y, int width, int height) {
        context.method_25294(x, y, x + width, y + height, 0xFF0C0C14);
    }
}
