// Stands in for Cloth Config's config builder.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private class_2561 title;

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    // Nothing here closes the screen, so the parent is not kept.
    public ConfigBuilder setParentScreen(class_437 parent) {
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory());
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigScreen build() {
        List<StringListEntry> entries = new ArrayList<>();
        // All categories' entries are joined into one list in insertion order; Cloth Config
        // instead shows each category as its own tab.
        for (ConfigCategory category : categories.values()) {
            entries.addAll(category.entries);
        }
        return new ConfigScreen(title, entries);
    }
}
