/*
 * Checks the config's JSON round trip on the shared singleton: setBind writes the file, and load
 * replaces in-memory fields with the file's values while fields absent from the file fall back to
 * defaults. The tests share one file and one instance and do not wipe the directory between them.
 */
package dev.telvanor.soundpad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.telvanor.mod.client.config.RoseInputBind;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final SoundPadConfig CONFIG = SoundPadConfig.INSTANCE;
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("telvanor-soundpad.json");

    @Test
    void bindsSurviveASaveAndLoad() {
        // Set before setBind so the save it performs writes this mouse bind too; the next two
        // lines overwrite memory, so load must restore both.
        CONFIG.openMenuBind = RoseInputBind.mouse(3);
        CONFIG.setBind("horn", RoseInputBind.key(72));
        CONFIG.openMenuBind = RoseInputBind.key(0);
        CONFIG.soundBinds = Map.of();
        CONFIG.load();
        assertEquals(RoseInputBind.Kind.MOUSE, CONFIG.openMenuBind.kind);
        assertEquals(3, CONFIG.openMenuBind.code);
        assertEquals(72, CONFIG.bindFor("horn").code);
    }

    @Test
    void absentFieldsKeepTheirDefaults() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"openMenuBind\": {\"kind\": \"KEY\", \"code\": 5}}");
        // The file names only openMenuBind, so load must reset soundBinds to an empty map rather
        // than keep earlier in-memory binds.
        CONFIG.load();
        assertEquals(5, CONFIG.openMenuBind.code);
        assertEquals(Map.of(), CONFIG.soundBinds);
    }

    @Test
    void unbindingRemovesTheEntry() throws Exception {
        CONFIG.setBind("horn", RoseInputBind.key(72));
        // Code 0 counts as unbound, so the entry must leave both the map and the saved file.
        CONFIG.setBind("horn", RoseInputBind.key(0));
        assertFalse(CONFIG.soundBinds.containsKey("horn"));
        // readString throws if the file was never written, so this also checks that setBind saved.
        assertTrue(!Files.readString(FILE).contains("horn"));
    }
}
