// Stands in for Cloth Config's entry builder.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public StringListEntry startStrList(class_2561 label, List<String> value) {
        return new StringListEntry(label, value);
    }
}
