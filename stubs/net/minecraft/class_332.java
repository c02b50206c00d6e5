// Stand-in for Minecraft's draw context: paints into a BufferedImage and keeps the strings it drew.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

public class class_332 {
    public final List<String> strings = new ArrayList<>();
    private final Graphics2D graphics;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public class_332(BufferedImage image) {
        this.graphics = image.createGraphics();
        graphics.setFont(graphics.getFont().deriveFont(10f));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Resets to the identity transform, so fills ignore the matrix stack, unlike Minecraft's
        // fill, which applies the current matrices.
        graphics.setTransform(new AffineTransform());
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        // As in the game, text whose colour has no alpha is not drawn.
        if ((color & 0xFF000000) == 0) {
            return;
        }
        String string = text.method_10851();
        strings.add(string);
        graphics.setTransform(new AffineTransform(matrices.m00, matrices.m01, matrices.m10, matrices.m11, matrices.m20, matrices.m21));
        graphics.setColor(new Color(color, true));
        graphics.drawString(string, x, y + 8);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, color);
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_71278() {
    }
}
