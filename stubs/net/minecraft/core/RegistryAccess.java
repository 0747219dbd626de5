// Stand-in for Minecraft's RegistryAccess (Minecraft can't be had here; see README): the server's
// registries by registry key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public <T> void add(ResourceKey<Registry<T>> key, Registry<T> registry) {
        registries.put(key, registry);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<Registry<T>> lookup(ResourceKey<Registry<T>> key) {
        return Optional.ofNullable((Registry<T>) registries.get(key));
    }

    public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
        return lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.location()));
    }
}
