/*
 * Runs each /betterenchantingtable command through Host, the same server the bookshelf tests use,
 * and compares the exact lines it prints. It also reads the config file to check that changes are
 * saved. The config lasts the whole run and JUnit sets no test order, so each test leaves the
 * config at its defaults, through finally blocks or the order of its own steps.
 * showPrintsTheDefaults depends on that. The last test builds its own SimpleConfig in a temporary
 * folder and so leaves the server's file alone.
 */
package com.example.betterenchantingtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.betterenchantingtable.config.SimpleConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /betterenchantingtable commands, run from the console through the tree the mod registers. */
class ConfigCommandsTest {
    private static List<String> command(String arguments) {
        return Host.run("/betterenchantingtable " + arguments);
    }

    @Test
    void showPrintsTheDefaults() {
        assertEquals(List.of("=== Better Enchanting Table Config ===", "📊 Boost Multipliers:",
                "  Level 1 → 8.5x", "  Level 2 → 6.0x", "  Level 3 → 5.0x", "  Level 4 → 4.25x", "  Level 5 → 3.75x",
                "💬 Treasure Messages: disabled",
                "🔒 Exclusive Enchantments (4):", "  Binding Curse", "  Frost Walker", "  Mending", "  Vanishing Curse",
                "🚫 Excluded Enchantments (3):", "  Soul Speed", "  Swift Sneak", "  Wind Burst",
                "✅ Config is active and working!"), command("show"));
    }

    @Test
    void excludedAddAndRemove() throws IOException {
        // The bare word sharpness parses as minecraft:sharpness.
        assertEquals(List.of("✅ Added minecraft:sharpness to excluded enchantments"), command("excluded add sharpness"));
        // The file holds the id straight after the add, with no reload in between.
        assertTrue(Files.readString(Host.configFile()).contains("\"minecraft:sharpness\""));
        assertEquals(List.of("❌ minecraft:sharpness is already in the excluded list!"), command("excluded add sharpness"));
        assertEquals(List.of("❌ minecraft:not_real is not a valid enchantment!"), command("excluded add minecraft:not_real"));
        assertEquals(List.of("✅ Removed minecraft:sharpness from excluded enchantments"), command("excluded remove sharpness"));
        assertEquals(List.of("❌ minecraft:sharpness is not in the excluded list!"), command("excluded remove sharpness"));
    }

    @Test
    void exclusiveTakesOnlyTreasureEnchantments() {
        assertEquals(List.of("❌ minecraft:not_real is not a valid enchantment!"), command("exclusive add not_real"));
        assertEquals(List.of("❌ minecraft:sharpness is not a treasure enchantment!"), command("exclusive add sharpness"));
        // Mending passes the treasure check and is already in the default list, so it is removed
        // and added back last to end at the defaults.
        assertEquals(List.of("❌ minecraft:mending is already in the exclusive list!"), command("exclusive add mending"));
        assertEquals(List.of("✅ Removed minecraft:mending from exclusive enchantments"), command("exclusive remove mending"));
        assertEquals(List.of("❌ minecraft:mending is not in the exclusive list!"), command("exclusive remove mending"));
        assertEquals(List.of("✅ Added minecraft:mending to exclusive enchantments"), command("exclusive add mending"));
    }

    @Test
    void boostChecksItsRangesAndKeepsTheNumberAsTyped() throws IOException {
        assertEquals(List.of("❌ Level must be between 1 and 5"), command("boost 6 2"));
        assertEquals(List.of("❌ Level must be between 1 and 5"), command("boost 0 2"));
        assertEquals(List.of("❌ Multiplier must be between 1.0 and 10.0"), command("boost 3 11"));
        // NaN parses as a number, so it is refused with the range message, not the format one.
        assertEquals(List.of("❌ Multiplier must be between 1.0 and 10.0"), command("boost 3 NaN"));
        assertEquals(List.of("❌ Invalid number format"), command("boost 3 abc"));
        try {
            // setBoost receives a float and stores it through its decimal text, so show and the
            // file read 3.7 rather than 3.700000047683716.
            assertEquals(List.of("✅ Set boost multiplier for level 3 enchantments to 3.7x"), command("boost 3 3.7"));
            assertTrue(command("show").contains("  Level 3 → 3.7x"));
            // The trailing comma needs the ': ' spacing and a further entry after "3" in the
            // written map.
            assertTrue(Files.readString(Host.configFile()).contains("\"3\": 3.7,"));
        } finally {
            // 5.0 is the default for level 3.
            command("boost 3 5.0");
        }
    }

    @Test
    void messagesAreSavedAndReloadReadsAnEditOfTheFile() throws IOException {
        try {
            assertEquals(List.of("✅ Treasure enchantment messages are now enabled"), command("messages true"));
            assertTrue(command("show").contains("💬 Treasure Messages: enabled"));
            Path file = Host.configFile();
            // The replace needs the file's exact spacing; if the format differs, nothing is
            // replaced and the show check after reload fails.
            Files.writeString(file, Files.readString(file).replace("\"enableMessages\": true", "\"enableMessages\": false"));
            assertEquals(List.of("✅ Config reloaded from file!"), command("reload"));
            assertTrue(command("show").contains("💬 Treasure Messages: disabled"));
        } finally {
            command("messages false");
        }
    }

    @Test
    void aMalformedOrEmptyFileGivesTheDefaults(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("betterenchantingtable.mixin.config.json");
        // A truncated object and an empty file; the 7.5 of the first must not survive, so level 3
        // stays at its default 5.0.
        for (String content : List.of("{\"boostByMaxLevel\": {\"3\": 7.5", "")) {
            Files.writeString(file, content);
            SimpleConfig config = new SimpleConfig(dir);
            assertEquals(5.0, config.getConfig().boostByMaxLevel.get("3"));
            assertEquals(3, config.getConfig().excluded.size());
        }
    }
}
