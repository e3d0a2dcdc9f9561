// Stands in for Cloth Config's category.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

public class ConfigCategory {
    final List<StringListEntry> entries = new ArrayList<>();

    public void addEntry(StringListEntry entry) {
        entries.add(entry);
    }
}
