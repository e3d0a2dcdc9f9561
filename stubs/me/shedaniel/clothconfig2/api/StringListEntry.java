// Stands in for Cloth Config's string list entry and its builder: an editable copy of the list.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

public class StringListEntry {
    public final class_2561 label;
    public final List<String> value;
    private Consumer<List<String>> saveConsumer;

    StringListEntry(class_2561 label, List<String> value) {
        this.label = label;
        this.value = new ArrayList<>(value);
    }

    // Nothing here resets an entry, so the default is not kept.
    public StringListEntry setDefaultValue(List<String> defaultValue) {
        return this;
    }

    public StringListEntry setSaveConsumer(Consumer<List<String>> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public StringListEntry build() {
        return this;
    }

    void save() {
        saveConsumer.accept(value);
    }
}
