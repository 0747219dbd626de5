package com.example.betterenchantingtable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

/**
 * Links enchanting tables to a nearby chiseled bookshelf:
 * - handles world events (placing, breaking, right-clicking blocks)
 * - keeps the table-to-bookshelf links in static maps, keyed by the table's dimension and position
 * - reads the enchanted books in the linked bookshelf and caches the resulting bonuses per table
 * - spawns particles between linked bookshelves and tables
 */
public class BookshelfLinkHandler {
    private static final Map<GlobalPos, Map<ResourceKey<Enchantment>, Double>> TABLE_BONUSES = new ConcurrentHashMap<>();
    private static final Map<GlobalPos, BlockPos> ACTIVE_LINKS = new ConcurrentHashMap<>();
    private static final Map<GlobalPos, Integer> PARTICLE_COUNTERS = new ConcurrentHashMap<>();
    private static final long PARTICLE_INTERVAL = 10;
    private static final Map<GlobalPos, BlockPos> REGISTERED_LINKS = new ConcurrentHashMap<>();
    private static final Set<GlobalPos> TABLES_NEEDING_UPDATE = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final Logger LOG = BetterEnchantingTable.LOGGER;

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // Each queued table and each link is checked in the level of its own dimension.

        // ========== Deferred table updates to next tick ==========
        if (!TABLES_NEEDING_UPDATE.isEmpty()) {
            // At most 3 tables are processed per tick, and the rest stay queued for the following
            // ticks. The counter also goes up for unloaded tables, so they use up the budget too.
            int maxUpdatesPerTick = 3;
            int processed = 0;

            Iterator<GlobalPos> iterator = TABLES_NEEDING_UPDATE.iterator();
            while (iterator.hasNext() && processed < maxUpdatesPerTick) {
                GlobalPos tableKey = iterator.next();
                // The entry is removed before the update runs, so a table that throws is not
                // retried until something queues it again. updateTableBonuses may re-add the same
                // position, and that is allowed.
                iterator.remove();

                try {
                    ServerLevel level = event.getServer().getLevel(tableKey.dimension());
                    if (level.isLoaded(tableKey.pos())) {
                        updateTableBonuses(level, tableKey.pos());
                    }
                    processed++;
                } catch (Exception e) {
                    LOG.error("Error updating bonuses for table {}: {}", tableKey, e.getMessage(), e);
                }
            }

            if (!TABLES_NEEDING_UPDATE.isEmpty()) {
                LOG.debug("Deferred {} table updates to next tick", TABLES_NEEDING_UPDATE.size());
            }
        }

        // ========== Particle lifecycle management and particle spawning ==========
        // Stale links are removed while iterating
        long currentTime = event.getServer().overworld().getGameTime();
        // Runs once every PARTICLE_INTERVAL game ticks. At most 5 links get particles in that
        // pass, so with more links the ones later in map order can miss a round.
        if (currentTime % PARTICLE_INTERVAL == 0 && !ACTIVE_LINKS.isEmpty()) {
            int particlesThisTick = 0;
            int maxParticlesPerTick = 5;

            Iterator<Map.Entry<GlobalPos, BlockPos>> iterator = ACTIVE_LINKS.entrySet().iterator();
            while (iterator.hasNext() && particlesThisTick < maxParticlesPerTick) {
                Map.Entry<GlobalPos, BlockPos> entry = iterator.next();
                GlobalPos tableKey = entry.getKey();
                BlockPos tablePos = tableKey.pos();
                BlockPos bookshelfPos = entry.getValue();

                try {
                    ServerLevel level = event.getServer().getLevel(tableKey.dimension());
                    // Check that chunks are loaded and blocks exist
                    if (level.isLoaded(tablePos) &&
                            level.isLoaded(bookshelfPos) &&
                            level.getBlockState(tablePos).getBlock() == Blocks.ENCHANTING_TABLE &&
                            level.getBlockState(bookshelfPos).getBlock() == Blocks.CHISELED_BOOKSHELF) {

                        int counter = PARTICLE_COUNTERS.getOrDefault(tableKey, 0);
                        // The counter grows on every particle round and is passed to the spawner.
                        // It is removed together with the link.
                        PARTICLE_COUNTERS.put(tableKey, counter + 1);

                        spawnMovingParticleStream(level, bookshelfPos, tablePos, counter);
                        particlesThisTick++;
                    } else {
                        // Remove from active links if Chunk unloaded or blocks missing
                        iterator.remove();
                        // A link found stale clears all per-table state except the update queue.
                        // The table is not re-queued here.
                        REGISTERED_LINKS.remove(tableKey);
                        PARTICLE_COUNTERS.remove(tableKey);
                        TABLE_BONUSES.remove(tableKey);
                    }
                } catch (Exception e) {
                    // Exception-safe: Chunk maybe not available
                    LOG.warn("Error while processing active link for table {}: {}",
                            tablePos, e.getMessage());
                    // Only the active link is dropped on an exception. The registered link, the
                    // counter and the bonuses stay in place.
                    iterator.remove();
                }
            }
        }
    }

    // The maps are static, so they are emptied when the server stops, and a world opened later in the
    // same game does not get the last world's links and bonuses
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        TABLE_BONUSES.clear();
        ACTIVE_LINKS.clear();
        PARTICLE_COUNTERS.clear();
        REGISTERED_LINKS.clear();
        TABLES_NEEDING_UPDATE.clear();
    }

    // Right-clicking an enchanting table queues it for a bonus update
    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        // The maps are only filled on the server side. This stops the client from queueing
        // positions.
        if (event.getLevel().isClientSide()) return; // Client side - Ignore

        // queue the table for a server-side update
        if (event.getLevel().getBlockState(event.getPos()).getBlock() == Blocks.ENCHANTING_TABLE) {
            TABLES_NEEDING_UPDATE.add(GlobalPos.of(event.getLevel().dimension(), event.getPos()));
        }
    }

    // update bonuses for a table
    private void updateTableBonuses(ServerLevel level, BlockPos tablePos) {
        GlobalPos tableKey = GlobalPos.of(level.dimension(), tablePos);
        if (!level.isLoaded(tablePos)) {
            // A table that is not loaded is re-queued, so it is retried on a later tick and not
            // silently dropped.
            TABLES_NEEDING_UPDATE.add(tableKey);
            return;
        }

        Map<ResourceKey<Enchantment>, Double> bonuses = new HashMap<>();
        BlockPos foundBookshelfPos = null;

        // 1. Get registered Bookshelf
        BlockPos registeredBookshelfPos = REGISTERED_LINKS.get(tableKey);
        // The registered bookshelf is kept while it is still a chiseled bookshelf. A nearer shelf
        // placed later does not replace it.
        if (registeredBookshelfPos != null && level.isLoaded(registeredBookshelfPos)) {
            if (level.getBlockState(registeredBookshelfPos).getBlock() == Blocks.CHISELED_BOOKSHELF) {
                foundBookshelfPos = registeredBookshelfPos;
                BlockEntity be = level.getBlockEntity(registeredBookshelfPos);
                if (be instanceof Container container) {
                    processBookshelfContents(container, level, bonuses);
                }
            } else {
                // Bookshelf wurde entfernt
                REGISTERED_LINKS.remove(tableKey);
            }
        }

        // 2. if No registered bookshelf, then search the nearest bookshelfe
        if (foundBookshelfPos == null) {
            foundBookshelfPos = findNearestChiseledBookshelf(level, tablePos);
            if (foundBookshelfPos != null) {
                // The link is registered even when the shelf has no qualifying books. In that case
                // step 3 still clears the bonuses and the active link.
                REGISTERED_LINKS.put(tableKey, foundBookshelfPos);

                BlockEntity be = level.getBlockEntity(foundBookshelfPos);
                if (be instanceof Container container) {
                    processBookshelfContents(container, level, bonuses);
                }
            }
        }

        // 3. Save bonus
        if (foundBookshelfPos != null && !bonuses.isEmpty()) {
            // A copy is stored, so later changes to the working map do not reach readers. Callers
            // of getBonusesForTable get a read-only view.
            TABLE_BONUSES.put(tableKey, Collections.unmodifiableMap(new HashMap<>(bonuses)));
            ACTIVE_LINKS.put(tableKey, foundBookshelfPos);

            LOG.debug("Updated table at {} with {} bonuses", tablePos, bonuses.size());
        } else {
            TABLE_BONUSES.remove(tableKey);
            ACTIVE_LINKS.remove(tableKey);

            LOG.debug("Cleared bonuses for table at {}", tablePos);
        }
    }

    // mark for update
    public static void markTableForUpdate(Level level, BlockPos tablePos) {
        // Queued positions are deduplicated by the set, so repeated marks before the next tick
        // cause one update.
        TABLES_NEEDING_UPDATE.add(GlobalPos.of(level.dimension(), tablePos));
    }

    // Mark the enchanting table for update (server side only)
    public static void initializeEnchantingTable(Level level, BlockPos tablePos) {
        if (!level.isClientSide()) {
            TABLES_NEEDING_UPDATE.add(GlobalPos.of(level.dimension(), tablePos));
        }
    }

    @SubscribeEvent
    public void onBlockBroken(BlockEvent.BreakEvent event) {
        // Breaks on the client side, or in non-server levels, change nothing.
        if (!(event.getLevel() instanceof ServerLevel)) return;

        BlockPos brokenPos = event.getPos();
        GlobalPos brokenKey = GlobalPos.of(event.getLevel().dimension(), brokenPos);

        // An event when a chiseled bookshelf is broken
        if (event.getState().getBlock() == Blocks.CHISELED_BOOKSHELF) {
            // Delete all connections from this Bookshelfes
            REGISTERED_LINKS.entrySet().removeIf(entry -> {
                // Every table linked to the broken shelf loses its bonuses at once and is queued,
                // so it can search again for another shelf.
                if (entry.getKey().dimension().equals(brokenKey.dimension()) && entry.getValue().equals(brokenPos)) {
                    GlobalPos tableKey = entry.getKey();

                    // Mark the table for update
                    TABLES_NEEDING_UPDATE.add(tableKey);

                    // Remove the bonuses
                    TABLE_BONUSES.remove(tableKey);

                    return true; // remove this link
                }
                return false;
            });

            // Delete all the active links, where it points
            ACTIVE_LINKS.entrySet().removeIf(entry ->
                    entry.getKey().dimension().equals(brokenKey.dimension()) && entry.getValue().equals(brokenPos));
        } else if (event.getState().getBlock() == Blocks.ENCHANTING_TABLE) {
            // Remove all data for this table
            REGISTERED_LINKS.remove(brokenKey);
            ACTIVE_LINKS.remove(brokenKey);
            PARTICLE_COUNTERS.remove(brokenKey);
            TABLE_BONUSES.remove(brokenKey);
        }
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            BlockPos placedPos = event.getPos();

            // If is's a Bookshelf -> check nearby Tables
            if (event.getPlacedBlock().getBlock() == Blocks.CHISELED_BOOKSHELF) {
                // Check nearby tables after placing a bookshelf near the table
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        // The search in findNearestChiseledBookshelf looks at dy 0..1 from the
                        // table. So a shelf at that height lies 0 or 1 block above the table,
                        // which is why this scan uses dy -1..0 below the placed shelf.
                        for (int dy = -1; dy <= 0; dy++) { // tables at the same level or one below the bookshelf
                            BlockPos checkPos = placedPos.offset(dx, dy, dz);
                            if (serverLevel.isLoaded(checkPos) &&
                                    serverLevel.getBlockState(checkPos).getBlock() == Blocks.ENCHANTING_TABLE) {
                                // a bookshelf has been placed near the table - Mark it for update
                                TABLES_NEEDING_UPDATE.add(GlobalPos.of(serverLevel.dimension(), checkPos));
                            }
                        }
                    }
                }
            } else if (event.getPlacedBlock().getBlock() == Blocks.ENCHANTING_TABLE) {
                // If the Enchantment Table is placed, queue it so nearby bookshelves are searched
                TABLES_NEEDING_UPDATE.add(GlobalPos.of(serverLevel.dimension(), placedPos));
            }
        }
    }

    // Searching the nearest Bookshelf on the ring at radius 2 around the table
    private BlockPos findNearestChiseledBookshelf(Level level, BlockPos tablePos) {
        BlockPos nearestBookshelf = null;
        double nearestDistance = Double.MAX_VALUE;

        // checkt the radius 2 around the table
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Only the ring of blocks at Chebyshev distance exactly 2 is searched. Blocks
                // right next to the table never link.
                if (Math.abs(dx) == 2 || Math.abs(dz) == 2) { // Only check the outer blocks!
                    for (int dy = 0; dy <= 1; dy++) { // table level and one block above
                        BlockPos checkPos = tablePos.offset(dx, dy, dz);
                        if (level.isLoaded(checkPos)) {
                            if (level.getBlockState(checkPos).getBlock() == Blocks.CHISELED_BOOKSHELF) {
                                // Squared distance is enough for comparing. A strict < keeps the
                                // first shelf found at a tie, in dx, then dz, then dy loop order.
                                double distance = tablePos.distSqr(checkPos);
                                if (distance < nearestDistance) {
                                    nearestDistance = distance;
                                    nearestBookshelf = checkPos;
                                }
                            }
                        }
                    }
                }
            }
        }

        return nearestBookshelf;
    }

    private void processBookshelfContents(Container container, Level level, Map<ResourceKey<Enchantment>, Double> bonuses) {
        int size = container.getContainerSize();
        for (int slot = 0; slot < size; slot++) {
            ItemStack stack = container.getItem(slot);
            // Only enchanted books count. Every slot is read, so each book adds at most its first
            // usable enchantment.
            if (!stack.isEmpty() && stack.getItem() == Items.ENCHANTED_BOOK) {
                processFirstEnchantmentFromBook(stack, level, bonuses);
            }
        }
    }

    private static boolean processFirstEnchantmentFromBook(ItemStack boostBookStack, Level world,
                                                           Map<ResourceKey<Enchantment>, Double> bonuses) {
        // Enchantment data is only resolved on the server. On any other level the book contributes
        // nothing.
        if (!(world instanceof ServerLevel serverLevel)) {
            return false;
        }

        // The result of this lookup is discarded. It only throws if the enchantment registry is
        // absent.
        serverLevel.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);

        // Use STORED_ENCHANTMENTS for books
        ItemEnchantments enchantments = boostBookStack.get(DataComponents.STORED_ENCHANTMENTS);

        // Enchanted books keep their enchantments in STORED_ENCHANTMENTS. ENCHANTMENTS is read
        // only when that component is null or empty.
        if (enchantments == null || enchantments.isEmpty()) {
            // Fall back to the regular enchantments component
            enchantments = boostBookStack.get(DataComponents.ENCHANTMENTS);
        }

        if (enchantments == null || enchantments.isEmpty()) {
            return false;
        }

        // only take the FIRST valid enchantment
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            int bookEnchantmentLevel = enchantments.getLevel(holder);

            // Skip enchantments without a registry key
            Optional<ResourceKey<Enchantment>> keyOpt = holder.unwrapKey();
            if (keyOpt.isEmpty()) {
                continue;
            }

            ResourceKey<Enchantment> key = keyOpt.get();
            ResourceLocation enchantmentId = key.location();

            // Check blacklist
            if (BetterEnchantingTableConfig.getInstance().isExcluded(enchantmentId)) {
                continue;
            }

            Enchantment enchantment = holder.value();
            int maxLevel = enchantment.getMaxLevel();
            double baseMultiplier = BetterEnchantingTableConfig.getInstance().getBoostForMaxLevel(maxLevel);
            // The multiplier is adjusted linearly to the level of the enchantment in the book.
            double levelMultiplier = 1.0 + (baseMultiplier - 1.0) * ((double) bookEnchantmentLevel / maxLevel);

            // We continue only if the multiplier is greater than 1.0 - the enchantment can be used in the book
            if (levelMultiplier > 1.0) {
                // Always apply the largest bonus for this Enchantment
                double currentBoost = bonuses.getOrDefault(key, 1.0);
                // Several books with the same enchantment do not add up. Only the highest
                // multiplier for each key is kept.
                double newBoost = Math.max(currentBoost, levelMultiplier);
                bonuses.put(key, newBoost);
                // Returns after the first enchantment that yields a boost above 1.0, so later
                // enchantments on the same book never count. Entries that come earlier but are
                // excluded, have no key, or give no boost are passed over first.
                return true; // We take ONLY the FIRST enchantment
            }
        }

        return false;
    }

    // Spawns a few particles at random points on the line from the bookshelf to the table
    private static void spawnMovingParticleStream(ServerLevel serverLevel, BlockPos shelfPos, BlockPos tablePos, int counter) {
        try {
            double sx = shelfPos.getX() + 0.5;
            // Both ends sit at block center and 0.75 height, so the line lies just above each
            // block.
            double sy = shelfPos.getY() + 0.75;
            double sz = shelfPos.getZ() + 0.5;
            double tx = tablePos.getX() + 0.5;
            double ty = tablePos.getY() + 0.75;
            double tz = tablePos.getZ() + 0.5;

            // Spawns 1 or 2 particles per round.
            int particlesToSpawn = serverLevel.random.nextInt(2) + 1;
            for (int i = 0; i < particlesToSpawn; i++) {
                // t in [0.2, 0.8) keeps particles off the shelf and table blocks, on the middle
                // 60% of the line.
                double t = 0.2 + serverLevel.random.nextDouble() * 0.6;
                double px = sx + (tx - sx) * t;
                double py = sy + (ty - sy) * t;
                double pz = sz + (tz - sz) * t;

                double spread = 0.001;

                serverLevel.sendParticles(
                        ParticleTypes.WITCH,
                        px, py, pz,
                        1,                  // Anzahl
                        spread, spread, spread, // Spread X, Y, Z
                        0.0                // Speed
                );
            }
        } catch (Exception e) {
            LOG.debug("Failed to spawn moving particles: {}", e.getMessage());
        }
    }

    // Get bonus data for a table
    public static Map<ResourceKey<Enchantment>, Double> getBonusesForTable(Level level, BlockPos tablePos) {
        // Returns the stored read-only map, or an empty map. Never returns null.
        Map<ResourceKey<Enchantment>, Double> bonuses = TABLE_BONUSES.get(GlobalPos.of(level.dimension(), tablePos));
        // Immer eine Map zurückgeben (leer wenn nicht vorhanden)
        return bonuses != null ? bonuses : Collections.emptyMap();
    }

    public static void debugCurrentBonuses(Level level, BlockPos tablePos) {
        Map<ResourceKey<Enchantment>, Double> bonuses = TABLE_BONUSES.get(GlobalPos.of(level.dimension(), tablePos));
        if (bonuses != null && !bonuses.isEmpty()) {
            BetterEnchantingTable.LOGGER.info("🔍 DEBUG: Bonuses for table at {}:", tablePos);
            for (var entry : bonuses.entrySet()) {
                BetterEnchantingTable.LOGGER.info("  - {}: {}x",
                        entry.getKey().location(), entry.getValue());
            }
        } else {
            BetterEnchantingTable.LOGGER.info("🔍 DEBUG: No bonuses for table at {}", tablePos);
        }
    }
}
