package com.example.betterenchantingtable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.Main;
import net.neoforged.fml.loading.FMLPaths;

/** The one server of the test run, started as the README's start command does, in a fresh game folder. */
final class Host {
    /**
     * Started on the first run() and kept for the whole test run, so state carries over between
     * tests.
     */
    private static Main main;

    /** Runs console lines and returns what they print. */
    static synchronized List<String> run(String... lines) {
        if (main == null) {
            try {
                main = new Main(Files.createTempDirectory("betterenchantingtable"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // System.out is swapped for the whole JVM, so runs are serialised and the old stream is
        // restored even on failure.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // UTF-8 so the emoji in replies survive.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                main.run(line);
            }
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    static Path configFile() {
        return FMLPaths.CONFIGDIR.get().resolve("betterenchantingtable.mixin.config.json");
    }
}
