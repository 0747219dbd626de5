// Stand-in for the Minecraft server's start (Minecraft and NeoForge can't be had here; see README):
// creates the server, constructs the mod as the loader would, registers its commands, then reads
// console lines until `stop`, and posts the stopped event. The verbs are the README's.
package net.minecraft.server;

import com.example.betterenchantingtable.BetterEnchantingTable;
import com.example.betterenchantingtable.BookshelfLinkHandler;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class Main {
    private final MinecraftServer server = new MinecraftServer();
    private ServerLevel level = server.overworld();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final CommandSourceStack console = new CommandSourceStack(server, line -> System.out.println(line));

    public Main(Path gameDir) {
        FMLPaths.setGameDir(gameDir);
        new BetterEnchantingTable();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        Main host = new Main(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            host.run(line.trim());
        }
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** Runs one console line; whatever goes wrong is printed as an error line. */
    public void run(String line) {
        String[] w = line.split("\\s+");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), console);
                return;
            }
            switch (w[0]) {
                case "" -> { }
                case "place" -> {
                    BlockState state = new BlockState(block(w[4]));
                    // The block is set before EntityPlaceEvent is posted and stays whatever the
                    // listeners do, while NeoForge puts the old block back when that event is
                    // cancelled.
                    level.setBlock(pos(w), state);
                    NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos(w), state));
                }
                case "break" -> {
                    // The BreakEvent here cannot be cancelled, and the block always turns to air
                    // afterwards; in NeoForge a cancelled break leaves the block standing.
                    NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos(w), level.getBlockState(pos(w))));
                    level.setBlock(pos(w), new BlockState(Blocks.AIR));
                }
                case "book" -> {
                    if (!(level.getBlockEntity(pos(w)) instanceof ChiseledBookShelfBlockEntity shelf)) {
                        throw new IllegalArgumentException("no chiseled bookshelf at " + pos(w));
                    }
                    Registry<Enchantment> registry = server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
                    LinkedHashMap<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();
                    for (int i = 5; i < w.length; i += 2) {
                        ResourceLocation id = ResourceLocation.parse(w[i]);
                        levels.put(registry.get(ResourceKey.create(Registries.ENCHANTMENT, id))
                                .orElseThrow(() -> new IllegalArgumentException("unknown enchantment " + id)),
                                Integer.parseInt(w[i + 1]));
                    }
                    ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                    book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(levels));
                    shelf.setItem(Integer.parseInt(w[4]), book);
                }
                case "dimension" -> level = Objects.requireNonNull(server.getLevel(ResourceKey.create(Registries.DIMENSION,
                        ResourceLocation.parse(w[1]))), "unknown dimension " + w[1]);
                // The right-click carries only the level and the position, with no player or hand,
                // and nothing follows it, unlike NeoForge's event, which has both.
                case "use" -> NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(level, pos(w)));
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        server.getAllLevels().forEach(ServerLevel::tick);
                        // Only ServerTickEvent.Post is posted, after every level has ticked;
                        // NeoForge also posts ServerTickEvent.Pre before the levels tick.
                        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
                    }
                }
                case "bonuses" -> {
                    Map<ResourceKey<Enchantment>, Double> bonuses = BookshelfLinkHandler.getBonusesForTable(level, pos(w));
                    if (bonuses.isEmpty()) {
                        System.out.println("no bonuses at " + pos(w));
                    }
                    bonuses.entrySet().stream().sorted(Comparator.comparing(e -> e.getKey().location().toString()))
                            .forEach(e -> System.out.println(e.getKey().location() + " " + e.getValue()));
                }
                case "debug" -> BookshelfLinkHandler.debugCurrentBonuses(level, pos(w));
                default -> throw new IllegalArgumentException("unknown console line");
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e.getMessage() + " (" + line + ")");
        }
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private static Block block(String name) {
        return switch (name) {
            case "enchanting_table", "minecraft:enchanting_table" -> Blocks.ENCHANTING_TABLE;
            case "chiseled_bookshelf", "minecraft:chiseled_bookshelf" -> Blocks.CHISELED_BOOKSHELF;
            case "air", "minecraft:air" -> Blocks.AIR;
            default -> throw new IllegalArgumentException("unknown block " + name);
        };
    }
}
