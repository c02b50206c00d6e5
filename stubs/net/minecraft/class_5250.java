// Stand-in for Minecraft's mutable text: a literal or a translation, with appended siblings.
// Formatting is accepted and not drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text stub: the literal, or the translation (the key itself when missing) formatted with the
 * arguments, then each sibling's string in order.
 */
public class class_5250 implements class_2561 {
    /** The loaded language, filled by the launcher. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27695(class_124... formattings) {
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String method_10851() {
        StringBuilder text = new StringBuilder(key == null ? literal : String.format(LANGUAGE.getOrDefault(key, key), args));
        for (class_2561 sibling : siblings) {
            text.append(sibling.method_10851());
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return method_10851();
    }
}
