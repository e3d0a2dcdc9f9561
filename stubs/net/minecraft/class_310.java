// Stands in for Minecraft's client: the local player and the world are null until a world is joined.
package net.minecraft;

public class class_310 {
    public class_742 field_1724;
    public class_638 field_1687;
}
