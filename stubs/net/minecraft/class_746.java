// Stand-in for Minecraft's local player: messages are printed.
package net.minecraft;

public class class_746 {
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.method_10851());
    }
}
