// Stand-in for the game's launcher, doing Minecraft's and Fabric Loader's part: starts the voice
// server stand-in, loads the mod and its language, calls its client entry points, joins a world, then
// reads input commands from standard input (see README).
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_638;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;
import standin.VoiceServer;

/**
 * Launcher stub: main calls start once, then runs each trimmed standard-input line as a command
 * until end of input or quit. run relies on the client, world and player that start sets up.
 */
public final class Main {
    private static final Gson GSON = new Gson();

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            run(line.trim());
        }
    }

    public static void start() throws Exception {
        if (System.getProperty("rose.voice.server") == null) {
            System.setProperty("rose.voice.server", "localhost:" + VoiceServer.start());
        }
        JsonObject mod = read("/fabric.mod.json", JsonObject.class);
        Map<?, ?> language = read("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json", Map.class);
        language.forEach((key, value) -> class_5250.LANGUAGE.put((String) key, (String) value));
        for (var entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
    }

    /** Runs one launcher command. */
    public static void run(String line) throws Exception {
        String[] words = line.split("\\s+");
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "key" -> {
                int key = Integer.parseInt(words[1]);
                GLFW.setKey(key, true);
                if (screen != null) {
                    screen.method_25404(new class_11908(key));
                } else {
                    class_304.press(key);
                }
            }
            case "keyup" -> GLFW.setKey(Integer.parseInt(words[1]), false);
            case "mouse" -> {
                int button = Integer.parseInt(words[1]);
                GLFW.setMouseButton(button, true);
                if (screen != null) {
                    screen.method_25402(new class_11909(Double.parseDouble(words[2]), Double.parseDouble(words[3]), button), false);
                }
            }
            case "mouseup" -> GLFW.setMouseButton(Integer.parseInt(words[1]), false);
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));
                    // Only END_CLIENT_TICK listeners run, with a 50 ms sleep per tick, matching
                    // the game's 20 ticks per second.
                    Thread.sleep(50);
                }
            }
            case "shot" -> {
                // The picture is a fixed 640 by 480 image with the background and children drawn
                // as if the mouse were at 0,0.
                BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
                class_332 context = new class_332(image);
                if (screen != null) {
                    screen.method_25420(context, 0, 0, 0f);
                    screen.method_25394(context, 0, 0, 0f);
                }
                ImageIO.write(image, "png", new File(words[1]));
                context.strings.forEach(System.out::println);
            }
            case "" -> {
            }
            default -> System.out.println("unknown command: " + line);
        }
    }

    private static <T> T read(String resource, Class<T> type) throws Exception {
        try (InputStream in = Main.class.getResourceAsStream(resource);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }
}
