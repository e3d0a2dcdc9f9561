// Stands in for Minecraft's screen.
package net.minecraft;

public class class_437 {
}
