/*
 * Runs the CivitasUtils client entrypoint against the stubs. Each test writes
 * config/civitasutils.json, starts the entrypoint, fires the end-of-client-tick event on a built
 * world and then reads the static playerColors map, which is keyed by lowercased player name. A
 * player's colour is expected to follow the bracketed town in the display name and the lists in
 * the file. Saving the Mod Menu screen is expected to change both the colouring and the file.
 */
package com.example.civitasutils;

import static com.example.civitasutils.CivitasUtils.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigScreen;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;
import org.junit.jupiter.api.Test;

class CivitasUtilsTest {
    private static final Path CONFIG = Path.of("config/civitasutils.json");

    // Writes the config file (none for null) and starts the entrypoint.
    private static void start(String json) throws Exception {
        // Deleting first makes null mean no file at all, rather than one left behind by an earlier
        // test.
        Files.deleteIfExists(CONFIG);
        if (json != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, json);
        }
        new CivitasUtils().onInitializeClient();
        // The static map outlives each start, so old colours are cleared before any assertion
        // reads it.
        playerColors.clear();
    }

    // Ticks a world of players named by display name, the name being its last word.
    private static void tick(String... displayNames) {
        List<class_742> players = new ArrayList<>();
        for (String displayName : displayNames) {
            // For "[Rome] Bob" the name is Bob; for "Cid", lastIndexOf returns -1 and the whole
            // string becomes the name.
            players.add(new class_742(displayName.substring(displayName.lastIndexOf(' ') + 1), displayName));
        }
        class_310 client = new class_310();
        client.field_1724 = players.get(0);
        client.field_1687 = new class_638(players);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private static void assertColor(float[] expected, String name) {
        assertArrayEquals(expected, playerColors.get(name));
    }

    @Test
    void startColoursEachPlayerAtTheTick() throws Exception {
        start("{\"DÜŞMAN\": [\"rome\"], \"MÜTTEFİK\": [\"Carthage\"], \"NÖTR\": [\"athens\"], \"DOST ŞEHİR\": [\"troy\"]}");
        // A client with no player and no world, as before joining, colours nobody.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(new class_310());
        assertTrue(playerColors.isEmpty());

        // Sparta is in no list and Cid has no tag, so both fall back to orange; Carthage matches
        // the capitalised entry, so case is ignored.
        tick("[Rome] Bob", "[Carthage] Ann", "[Athens] Ned", "[Troy] Tom", "[Sparta] Sue", "Cid");
        assertColor(RED_COLOR, "bob");
        assertColor(LIGHT_BLUE_COLOR, "ann");
        assertColor(ORANGE_COLOR, "ned");
        assertColor(GREEN_COLOR, "tom");
        assertColor(ORANGE_COLOR, "sue");
        assertColor(ORANGE_COLOR, "cid");
    }

    @Test
    void townAndColourRules() throws Exception {
        assertEquals("", extractTown("Cid"));
        assertEquals("", extractTown("]Rome[ Bob"));
        // The colour code and the spaces inside the brackets are dropped, and the town is
        // lowercased.
        assertEquals("rome", extractTown("§c[ Rome ] Bob"));

        // Rome is in both lists, and the DÜŞMAN colour, red, wins.
        start("{\"DÜŞMAN\": [\"rome\"],\"MÜTTEFİK\": [\"rome\"]}");
        assertArrayEquals(RED_COLOR, determineColor("rome"));
    }

    @Test
    void savedScreenColoursAndWritesLowercasedLists() throws Exception {
        start("{\"EXTRA\": [\"x\"]}");
        ConfigScreen screen = (ConfigScreen) new ModMenuIntegration().getModConfigScreenFactory().create(null);
        // Entries 0 and 1 edit the DÜŞMAN and MÜTTEFİK lists; both start empty because the file
        // names only EXTRA.
        screen.entries.get(0).value.add("Rome");
        screen.entries.get(1).value.add("CARTHAGE");
        screen.save();

        // There is no restart between save and tick, so the colours come from the saved lists.
        tick("[Rome] Bob", "[Carthage] Ann");
        assertColor(RED_COLOR, "bob");
        assertColor(LIGHT_BLUE_COLOR, "ann");
        String saved = Files.readString(CONFIG);
        // Entries are lowercased on save and written with a space after the key's colon.
        assertTrue(saved.contains("\"DÜŞMAN\": [\"rome\"]") && saved.contains("\"MÜTTEFİK\": [\"carthage\"]"), saved);
        // A key the mod does not read must survive the rewrite.
        assertTrue(saved.contains("\"EXTRA\": [\"x\"]"), saved);
    }

    @Test
    void configIsReadBackAtStart() throws Exception {
        start("{\"DÜŞMAN\": [\"rome\", \"sparta\"],\"MÜTTEFİK\": [\"carthage\"],\"NÖTR\": [],\"DOST ŞEHİR\": []}");
        tick("[Rome] Bob", "[Sparta] Sue", "[Carthage] Ann");
        assertColor(RED_COLOR, "bob");
        assertColor(RED_COLOR, "sue");
        assertColor(LIGHT_BLUE_COLOR, "ann");

        // No file, and a file that is not an object, leave the lists empty.
        for (String json : new String[] {null, "[\"DÜŞMAN\": [\"rome\"]]"}) {
            start(json);
            tick("[Rome] Bob");
            // Either case leaves every list empty, so Bob gets the default orange.
            assertColor(ORANGE_COLOR, "bob");
        }
    }
}
