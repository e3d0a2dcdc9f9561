// Stands in for Minecraft's client player.
package net.minecraft;

public class class_742 {
    private final class_2561 name;
    private final class_2561 displayName;

    public class_742(String name, String displayName) {
        this.name = class_2561.method_43470(name);
        this.displayName = class_2561.method_43470(displayName);
    }

    public class_2561 method_5477() {
        return name;
    }

    /**
     * The display name is fixed at construction here; in the game it is decorated with the team
     * prefix and suffix.
     */
    public class_2561 method_5476() {
        return displayName;
    }
}
