// Stand-in for GLFW's keyboard and mouse: there is no window here, so the launcher sets the states.
package org.lwjgl.glfw;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GLFW input stub: the window argument is ignored, and states come only from setKey and
 * setMouseButton.
 */
public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    private static final Set<Integer> KEYS = ConcurrentHashMap.newKeySet();
    private static final Set<Integer> BUTTONS = ConcurrentHashMap.newKeySet();

    private GLFW() {
    }

    public static int glfwGetKey(long window, int key) {
        return KEYS.contains(key) ? GLFW_PRESS : GLFW_RELEASE;
    }

    public static int glfwGetMouseButton(long window, int button) {
        return BUTTONS.contains(button) ? GLFW_PRESS : GLFW_RELEASE;
    }

    public static void setKey(int key, boolean down) {
        set(KEYS, key, down);
    }

    public static void setMouseButton(int button, boolean down) {
        set(BUTTONS, button, down);
    }

    private static void set(Set<Integer> pressed, int code, boolean down) {
        if (down) {
            pressed.add(code);
        } else {
            pressed.remove(code);
        }
    }
}
