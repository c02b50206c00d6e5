// Stand-in for Minecraft's window; GLFW's stand-in ignores the handle.
package net.minecraft;

public class class_1041 {
    /**
     * Fixed 1, unlike the game, which returns the window's GLFW handle.
     */
    public long method_4490() {
        return 1L;
    }
}
