// Stand-in for Minecraft's button: a left click inside it runs its press action.
package net.minecraft;

/**
 * Button stub: a press with button 0 inside its bounds runs the press action and is consumed, with
 * no click sound and no active or visible check, unlike Minecraft's button.
 */
public class class_4185 implements class_364, class_4068 {
    public final class_2561 message;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private final class_4241 onPress;

    private class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() != 0 || click.x() < x || click.y() < y || click.x() >= x + width || click.y() >= y + height) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, 0xFF3A3A4A);
        context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * Size defaults to 0 until method_46434 is called, unlike Minecraft's builder, which
         * starts at 150 by 20.
         */
        private int x;
        private int y;
        private int width;
        private int height;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
