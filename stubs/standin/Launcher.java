// Stands in for Fabric Loader and the game: starts the mod, joins a world, ticks it and saves the config screen.
package standin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.example.civitasutils.CivitasUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import me.shedaniel.clothconfig2.api.ConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;

public class Launcher {

    public static void main(String[] args) throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Each client entry must be a plain class-name string, built with its no-argument
        // constructor; Fabric Loader also accepts objects that name a language adapter.
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }

        // Arguments: name=display name for each player, the first being the local player, and
        // --set N=town,town for the config screen.
        List<class_742> players = new ArrayList<>();
        List<String[]> sets = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--set")) {
                sets.add(args[++i].split("=", 2));
            } else {
                String[] player = args[i].split("=", 2);
                players.add(new class_742(player[0], player[1]));
            }
        }
        class_310 client = new class_310();
        client.field_1724 = players.get(0);
        client.field_1687 = new class_638(players);
        // This runs one tick before the screen is saved and one after, where the game ticks twenty
        // times a second.
        tick(client);
        if (sets.isEmpty()) return;

        for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
            ConfigScreen screen = (ConfigScreen) ((ModMenuApi) create(name)).getModConfigScreenFactory().create(null);
            System.out.println(screen.title.getString());
            for (String[] set : sets) {
                List<String> towns = screen.entries.get(Integer.parseInt(set[0]) - 1).value;
                towns.clear();
                towns.addAll(Arrays.asList(set[1].split(",")));
            }
            for (int i = 0; i < screen.entries.size(); i++) {
                System.out.println((i + 1) + " " + screen.entries.get(i).label.getString() + ": " + screen.entries.get(i).value);
            }
            screen.save();
        }
        tick(client);
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private static void tick(class_310 client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        for (class_742 player : client.field_1687.method_18456()) {
            String name = player.method_5477().getString();
            System.out.println(name + " " + Arrays.toString(CivitasUtils.playerColors.get(name.toLowerCase())));
        }
    }
}
