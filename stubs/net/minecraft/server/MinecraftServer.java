// Stand-in for Minecraft's server (Minecraft can't be had here; see README): the overworld, the
// nether and the end, and an enchantment registry holding the vanilla 1.21 enchantments, their max
// levels and the treasure tag.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private static final String ENCHANTMENTS = "aqua_affinity 1 bane_of_arthropods 5 binding_curse 1"
            + " blast_protection 4 breach 4 channeling 1 density 5 depth_strider 3 efficiency 5"
            + " feather_falling 4 fire_aspect 2 fire_protection 4 flame 1 fortune 3 frost_walker 2"
            + " impaling 5 infinity 1 knockback 2 looting 3 loyalty 3 luck_of_the_sea 3 lure 3 mending 1"
            + " multishot 1 piercing 4 power 5 projectile_protection 4 protection 4 punch 2 quick_charge 3"
            + " respiration 3 riptide 3 sharpness 5 silk_touch 1 smite 5 soul_speed 3 sweeping_edge 3"
            + " swift_sneak 3 thorns 3 unbreaking 3 vanishing_curse 1 wind_burst 3";
    private static final Set<String> TREASURE = Set.of("binding_curse", "vanishing_curse", "frost_walker",
            "mending", "soul_speed", "swift_sneak", "wind_burst");

    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
        Registry<Enchantment> enchantments = new Registry<>();
        String[] words = ENCHANTMENTS.split(" ");
        for (int i = 0; i < words.length; i += 2) {
            // Treasure is the only tag given out here; in the game the enchantment registry also
            // has tags such as curse and in_enchanting_table, which no enchantment carries in this
            // stub.
            Set<TagKey<Enchantment>> tags = TREASURE.contains(words[i]) ? Set.of(EnchantmentTags.TREASURE) : Set.of();
            enchantments.register(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(words[i])),
                    new Enchantment(Integer.parseInt(words[i + 1])), tags);
        }
        registryAccess.add(Registries.ENCHANTMENT, enchantments);
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public RegistryAccess registryAccess() { return registryAccess; }
}
