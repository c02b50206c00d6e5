// Stand-in for Minecraft's text renderer: 6 px a character.
package net.minecraft;

public class class_327 {
    public int method_27525(class_2561 text) {
        return text.method_10851().length() * 6;
    }
}
