// Stand-in for Minecraft's client world; only its presence matters here.
package net.minecraft;

public class class_638 {
}
