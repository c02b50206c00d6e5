// Stand-in for Minecraft's text formatting.
package net.minecraft;

public enum class_124 {
    field_1063,
    field_1067,
    field_1068,
    field_1080
}
