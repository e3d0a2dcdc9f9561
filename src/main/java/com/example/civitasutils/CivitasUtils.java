/*
 * Colors nearby players by the diplomatic standing of their town, which the user sorts into four
 * named lists. At startup the lists are created empty and then filled from a small JSON file.
 * After each client tick, every player from client.field_1687.method_18456() has the bracketed
 * town in its display string looked up, and the color is stored in playerColors under the
 * lowercased name. A settings screen edits the lists, and saving any list writes all of them back
 * to the same file.
 */
package com.example.civitasutils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class CivitasUtils implements ClientModInitializer {

    /**
     * Keyed by the four labels set in onInitializeClient. determineColor and the screen read these
     * labels exactly, so a renamed key would make get return null there.
     */
    private static final Map<String, List<String>> diplomacyLists = new HashMap<>();
    /**
     * Entries are overwritten each tick but never removed here, so a player who leaves keeps their
     * last color.
     */
    public static final Map<String, float[]> playerColors = new HashMap<>();

    // Renkler
    public static final float[] RED_COLOR = {1.0f, 0.0f, 0.0f, 1.0f};      // Düşman (kırmızı)
    public static final float[] ORANGE_COLOR = {1.0f, 0.5f, 0.0f, 1.0f};   // Turuncu (townu olmayanlar, nötr ve default)
    public static final float[] GREEN_COLOR = {0.0f, 1.0f, 0.0f, 1.0f};    // Dost (yeşil)
    public static final float[] LIGHT_BLUE_COLOR = {0.33f, 1.0f, 1.0f, 1.0f}; // #54ffff (mavi) - Müttefik

    private static final File configFile = new File("config/civitasutils.json");

    @Override
    public void onInitializeClient() {
        // The empty lists go in before loadConfig, so a key missing from the file still maps to a
        // list and determineColor never meets null.
        diplomacyLists.put("DÜŞMAN", new ArrayList<>());
        diplomacyLists.put("MÜTTEFİK", new ArrayList<>());
        diplomacyLists.put("NÖTR", new ArrayList<>());
        diplomacyLists.put("DOST ŞEHİR", new ArrayList<>());

        loadConfig();

        // Runs only when client.field_1724 and client.field_1687 are both set. Every player's
        // color is recomputed each tick, so list edits show on the next tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 != null && client.field_1687 != null) {
                client.field_1687.method_18456().forEach(player -> {
                    String playerName = player.method_5477().getString().toLowerCase();
                    String town = extractTown(player.method_5476().getString());
                    playerColors.put(playerName, determineColor(town));
                });
            }
        });
    }

    /**
     * Each list entry starts from the current list. On save it replaces that list with a
     * lowercased copy and rewrites the whole file, so saving all four lists writes the file four
     * times.
     */
    public class_437 getConfigScreen(class_437 parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Civitas Utils - Diplomasi Ayarları"));

        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43470("Town Diplomasisi"));
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // Kaydedilen town adları, extractTown ile uyumlu olması için küçük harfe çevrilir
        category.addEntry(entryBuilder.startStrList(class_2561.method_43470("§c❌ Düşman Townlar"), diplomacyLists.get("DÜŞMAN"))
                .setDefaultValue(new ArrayList<>())
                .setSaveConsumer(newList -> {
                    diplomacyLists.put("DÜŞMAN", newList.stream().map(String::toLowerCase).collect(Collectors.toList()));
                    saveConfig();
                }).build());

        category.addEntry(entryBuilder.startStrList(class_2561.method_43470("§b⚔ Müttefik Townlar"), diplomacyLists.get("MÜTTEFİK"))
                .setDefaultValue(new ArrayList<>())
                .setSaveConsumer(newList -> {
                    diplomacyLists.put("MÜTTEFİK", newList.stream().map(String::toLowerCase).collect(Collectors.toList()));
                    saveConfig();
                }).build());

        category.addEntry(entryBuilder.startStrList(class_2561.method_43470("§6⚖ Nötr Townlar"), diplomacyLists.get("NÖTR"))
                .setDefaultValue(new ArrayList<>())
                .setSaveConsumer(newList -> {
                    diplomacyLists.put("NÖTR", newList.stream().map(String::toLowerCase).collect(Collectors.toList()));
                    saveConfig();
                }).build());

        category.addEntry(entryBuilder.startStrList(class_2561.method_43470("§a✓ Dost Townlar"), diplomacyLists.get("DOST ŞEHİR"))
                .setDefaultValue(new ArrayList<>())
                .setSaveConsumer(newList -> {
                    diplomacyLists.put("DOST ŞEHİR", newList.stream().map(String::toLowerCase).collect(Collectors.toList()));
                    saveConfig();
                }).build());

        return builder.build();
    }

    /**
     * Takes the text between the first '[' and the first ']', trimmed and lowercased, so "[Roma]
     * Steve" gives start 1, end 5 and "roma". With no '[', start becomes 0. "]a[" gives end 0,
     * below start 3. Both cases return "", as does "[]".
     */
    public static String extractTown(String displayName) {
        int start = displayName.indexOf('[') + 1;
        int end = displayName.indexOf(']');
        return (start > 0 && end > start) ? displayName.substring(start, end).trim().toLowerCase() : "";
    }

    /**
     * Lists are checked in a fixed order and the first match wins, so a town listed as both enemy
     * and ally shows red. An empty or unlisted town gets orange.
     */
    public static float[] determineColor(String town) {
        if (town.isEmpty()) return ORANGE_COLOR;
        if (diplomacyLists.get("DÜŞMAN").contains(town)) return RED_COLOR;
        if (diplomacyLists.get("MÜTTEFİK").contains(town)) return LIGHT_BLUE_COLOR;
        if (diplomacyLists.get("NÖTR").contains(town)) return ORANGE_COLOR;
        if (diplomacyLists.get("DOST ŞEHİR").contains(town)) return GREEN_COLOR;
        return ORANGE_COLOR;
    }

    private void loadConfig() {
        // A missing file, an empty file, text not wrapped in braces, or a read error all leave the
        // lists from onInitializeClient in place.
        if (!configFile.exists()) return;
        try (BufferedReader reader = new BufferedReader(new FileReader(configFile, StandardCharsets.UTF_8))) {
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }

            String jsonStr = json.toString();
            if (jsonStr.isEmpty()) return;

            jsonStr = jsonStr.trim();
            if (!jsonStr.startsWith("{") || !jsonStr.endsWith("}")) return;
            jsonStr = jsonStr.substring(1, jsonStr.length() - 1);

            // The lines were joined with no separator, so the file is parsed as one string. Split
            // only at commas after a list's ']' and at colons, each followed by an even number of
            // quote characters.
            for (String entry : jsonStr.split("(?<=\\]),\\s*(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
                String[] parts = entry.split(":\\s*(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", 2);
                if (parts.length == 2) {
                    String key = parts[0].replace("\"", "").trim();
                    String value = parts[1].trim();

                    // Only bracketed values are used, and "[]" yields an empty list. Each item
                    // loses its quotes and is lowercased. Any key is stored as given, even one
                    // outside the four labels.
                    if (value.startsWith("[") && value.endsWith("]")) {
                        value = value.substring(1, value.length() - 1);
                        List<String> list = new ArrayList<>();
                        if (!value.isEmpty()) {
                            for (String item : value.split(",\\s*")) {
                                list.add(item.replace("\"", "").trim().toLowerCase());
                            }
                        }
                        diplomacyLists.put(key, list);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveConfig() {
        try {
            if (!configFile.getParentFile().exists()) {
                configFile.getParentFile().mkdirs();
            }
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(configFile, StandardCharsets.UTF_8))) {
                writer.write("{");
                int i = 0;
                // Keys come out in HashMap order. A comma follows every list but the last, which
                // matches the loader's split on commas after ']'.
                for (Map.Entry<String, List<String>> entry : diplomacyLists.entrySet()) {
                    writer.write("\"" + entry.getKey() + "\": [");
                    List<String> towns = entry.getValue();
                    for (int j = 0; j < towns.size(); j++) {
                        writer.write("\"" + towns.get(j) + "\"");
                        if (j < towns.size() - 1) writer.write(", ");
                    }
                    writer.write("]");
                    if (i < diplomacyLists.size() - 1) writer.write(",");
                    i++;
                }
                writer.write("}");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
