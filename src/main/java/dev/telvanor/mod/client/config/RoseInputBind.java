/*
 * Pairs an input kind with a GLFW code, polls its live state against a window handle and builds a
 * label for it.
 */
package dev.telvanor.mod.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * A key or mouse button, saved by Gson; a code of zero or less is unbound.
 */
@Environment(EnvType.CLIENT)
public final class RoseInputBind {
    public enum Kind {
        KEY,
        MOUSE
    }

    public Kind kind;
    public int code;

    private RoseInputBind(Kind kind, int code) {
        this.kind = kind;
        this.code = code;
    }

    public static RoseInputBind key(int code) {
        return new RoseInputBind(Kind.KEY, code);
    }

    public static RoseInputBind mouse(int button) {
        return new RoseInputBind(Kind.MOUSE, button);
    }

    /**
     * Polls GLFW for the current state instead of waiting for events, so this is true only while
     * the input is held. A code of zero or less returns false without calling GLFW.
     */
    public boolean isPressed(long handle) {
        if (code <= 0) {
            return false;
        }
        int state = kind == Kind.MOUSE ? GLFW.glfwGetMouseButton(handle, code) : GLFW.glfwGetKey(handle, code);
        return state == GLFW.GLFW_PRESS;
    }

    public static class_2561 displayName(RoseInputBind bind) {
        if (bind.code <= 0) {
            return class_2561.method_43471("text.telvanor.bind.unbound");
        }
        // Only a bound code gets here; the kind picks the mouse or keyboard input type, which
        // turns the code into the shown name.
        class_3675.class_307 type = bind.kind == Kind.MOUSE ? class_3675.class_307.field_1672 : class_3675.class_307.field_1668;
        return type.method_1447(bind.code).method_27445();
    }
}
