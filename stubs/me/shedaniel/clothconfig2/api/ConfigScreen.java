// Stands in for Cloth Config's screen: its title and entries, and the Save button.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigScreen extends class_437 {
    public final class_2561 title;
    public final List<StringListEntry> entries;

    ConfigScreen(class_2561 title, List<StringListEntry> entries) {
        this.title = title;
        this.entries = entries;
    }

    public void save() {
        for (StringListEntry entry : entries) {
            entry.save();
        }
    }
}
