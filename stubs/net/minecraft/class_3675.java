// Stand-in for Minecraft's input utilities: key types and key names.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    public enum class_307 {
        field_1668,
        field_1672;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public record class_306(class_307 type, int code) {
        /**
         * Unlike Minecraft, mouse button names are not translated here.
         */
        public class_2561 method_27445() {
            if (type == class_307.field_1672) {
                return class_2561.method_43470("Button " + (code + 1));
            }
            // Printable GLFW key codes are their ASCII characters.
            return class_2561.method_43470(code > 32 && code <= 96 ? String.valueOf((char) code) : "Key " + code);
        }
    }
}
