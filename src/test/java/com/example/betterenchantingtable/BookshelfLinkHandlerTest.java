/*
 * Drives the shared test server through console lines and reads a table's linked bonuses back with
 * the bonuses line. Each test works at its own x range or dimension and breaks its tables at the
 * end. The boost change is undone in a finally block, since the server and its config last the
 * whole run. Expected bonuses fit 1 + (boost − 1) × level / max level: sharpness 3 of 5 under the
 * default boost 3.75 gives 1 + 2.75 × 3 / 5 = 2.65.
 */
package com.example.betterenchantingtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Tables, shelves and books handled through the events that the mod registers; each test has its own place. */
class BookshelfLinkHandlerTest {
    /**
     * The server prints one line starting 'no bonuses' for an unlinked table; turning that into an
     * empty list lets tests compare with List.of().
     */
    private static List<String> bonuses(int x, int y, int z) {
        List<String> lines = Host.run("bonuses " + x + " " + y + " " + z);
        return lines.get(0).startsWith("no bonuses") ? List.of() : lines;
    }

    @Test
    void aLinkedShelfGivesItsTableBonusesAndParticles() {
        Host.run("place 0 64 0 enchanting_table", "tick", "place 2 64 0 chiseled_bookshelf",
                "book 2 64 0 0 sharpness 3", "book 2 64 0 1 soul_speed 3 mending 1", "tick");
        // Called directly, so these must be the only two lines printed; soul speed, excluded by
        // default, is passed over for mending.
        assertEquals(List.of("minecraft:mending 8.5", "minecraft:sharpness 2.65"), Host.run("bonuses 0 64 0"));

        List<String> particles = Host.run("tick 10");
        assertFalse(particles.isEmpty());
        for (String particle : particles) {
            String[] words = particle.split(" ");
            // x must lie between the table's centre, 0.5, and the shelf's, 2.5.
            double x = Double.parseDouble(words[2]);
            assertTrue(x > 0.5 && x < 2.5, particle);
            assertEquals("particle minecraft:witch 64.75 0.5", words[0] + " " + words[1] + " " + words[3] + " " + words[4]);
        }

        try {
            Host.run("/betterenchantingtable boost 5 2", "use 0 64 0", "tick");
            // With a level-5 boost of 2, sharpness 3 gives 1 + 1 × 3 / 5 = 1.6, while mending, max
            // level 1, keeps 8.5.
            assertEquals(List.of("minecraft:mending 8.5", "minecraft:sharpness 1.6"), bonuses(0, 64, 0));
        } finally {
            Host.run("/betterenchantingtable boost 5 3.75");
        }

        Host.run("break 2 64 0", "tick");
        assertEquals(List.of(), bonuses(0, 64, 0));
        Host.run("place 1 64 0 chiseled_bookshelf", "book 1 64 0 0 sharpness 3", "use 0 64 0", "tick");
        // A shelf right next to the table, one block away, is not linked.
        assertEquals(List.of(), bonuses(0, 64, 0));
        Host.run("break 0 64 0");
    }

    @Test
    void theTableLinksTheNearestShelfOnTheRingAndKeepsIt() {
        Host.run("place 100 64 0 enchanting_table",
                "place 101 64 0 chiseled_bookshelf", "book 101 64 0 0 sharpness 3",  // right next to the table
                "place 102 66 0 chiseled_bookshelf", "book 102 66 0 0 sharpness 3",  // two above
                "place 102 63 0 chiseled_bookshelf", "book 102 63 0 0 sharpness 3",  // one below
                "place 98 65 1 chiseled_bookshelf", "book 98 65 1 0 smite 5",
                "place 102 65 2 chiseled_bookshelf", "book 102 65 2 0 power 5", "tick");
        // The shelves next to, two above and one below the table are not linked. Of the two that
        // qualify, 98 65 1 is nearer: squared distance 4 + 1 + 1 = 6 against 4 + 1 + 4 = 9.
        assertEquals(List.of("minecraft:smite 3.75"), bonuses(100, 64, 0));

        Host.run("place 100 64 -2 chiseled_bookshelf", "book 100 64 -2 0 efficiency 5", "tick");
        // The new shelf is nearer still (squared distance 4), but the existing link is kept.
        assertEquals(List.of("minecraft:smite 3.75"), bonuses(100, 64, 0));

        Host.run("break 98 65 1");
        // Breaking the linked shelf clears the link at once; a new one is found only on the next
        // tick.
        assertEquals(List.of(), bonuses(100, 64, 0));
        Host.run("tick");
        assertEquals(List.of("minecraft:efficiency 3.75"), bonuses(100, 64, 0));

        Host.run("break 100 64 0");
        assertEquals(List.of(), bonuses(100, 64, 0));
    }

    @Test
    void eachBookGivesItsFirstUsableEnchantmentAndTheHighestCounts() {
        Host.run("place 200 64 0 enchanting_table", "place 202 64 0 chiseled_bookshelf",
                "book 202 64 0 0 soul_speed 3 mending 1",
                "book 202 64 0 1 sharpness 4",
                "book 202 64 0 2 sharpness 1 smite 5", "tick");
        assertEquals(List.of("minecraft:mending 8.5", "minecraft:sharpness 3.2"), bonuses(200, 64, 0));
        Host.run("break 200 64 0");
    }

    @Test
    void theParticlePassDropsALinkWhoseShelfIsGone() {
        Host.run("place 300 64 0 enchanting_table", "place 302 64 0 chiseled_bookshelf",
                "book 302 64 0 0 sharpness 3", "tick");
        assertEquals(List.of("minecraft:sharpness 2.65"), bonuses(300, 64, 0));
        // Air replaces the shelf without a break, so the link stays until the particle pass of
        // tick 10 finds no shelf and drops it.
        Host.run("place 302 64 0 air");
        assertEquals(List.of("minecraft:sharpness 2.65"), bonuses(300, 64, 0));
        assertEquals(List.of(), Host.run("tick 10"));
        assertEquals(List.of(), bonuses(300, 64, 0));
        Host.run("break 300 64 0");
    }

    @Test
    void tablesAndShelvesAtTheSamePlaceInTwoDimensionsStayApart() {
        try {
            Host.run("place 500 64 0 enchanting_table", "place 502 64 0 chiseled_bookshelf", "book 502 64 0 0 sharpness 3",
                    "dimension the_nether", "place 500 64 0 enchanting_table", "place 502 64 0 chiseled_bookshelf",
                    "book 502 64 0 0 mending 1", "tick");
            assertEquals(List.of("minecraft:mending 8.5"), bonuses(500, 64, 0));
            Host.run("break 502 64 0");
            assertEquals(List.of(), bonuses(500, 64, 0));
            Host.run("dimension overworld");
            assertEquals(List.of("minecraft:sharpness 2.65"), bonuses(500, 64, 0));
        } finally {
            Host.run("dimension the_nether", "break 500 64 0", "dimension overworld", "break 500 64 0");
        }
    }

    @Test
    void atMostThreeTablesAreUpdatedATick() {
        for (int z = 0; z < 40; z += 10) {
            Host.run("place 402 64 " + z + " chiseled_bookshelf", "book 402 64 " + z + " 0 sharpness 3");
        }
        for (int z = 0; z < 40; z += 10) {
            Host.run("place 400 64 " + z + " enchanting_table");
        }
        Host.run("tick");
        // Shelves are set first and tables stand 10 apart in z, each with one shelf in reach. The
        // count therefore shows that only three of the four tables are updated on the first tick.
        assertEquals(3, countLinked());
        Host.run("tick");
        assertEquals(4, countLinked());
        for (int z = 0; z < 40; z += 10) {
            Host.run("break 400 64 " + z);
        }
    }

    private static long countLinked() {
        return List.of(0, 10, 20, 30).stream().filter(z -> !bonuses(400, 64, z).isEmpty()).count();
    }
}
