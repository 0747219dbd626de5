// Stand-in for Minecraft's ResourceLocation (Minecraft can't be had here; see README): a
// namespace:path id, "minecraft" when no namespace is given.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        ResourceLocation location = colon < 0 ? new ResourceLocation("minecraft", id)
                : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
        // ":path" throws here, while Minecraft reads it as minecraft:path.
        if (!location.namespace.matches("[a-z0-9_.-]+") || !location.path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Not a valid resource id: " + id);
        }
        return location;
    }

    public String getPath() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
