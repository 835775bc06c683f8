/** Stand-in for Minecraft's PackOutput: only what the mod calls. */
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    private final Path root;

    public PackOutput(Path outputFolder) { this.root = outputFolder; }

    /** data/<ns>/<kind>/<path>.json for an id "ns:path". */
    public Path dataFile(String kind, String id) {
        // Takes a raw string with no checks; Minecraft's path provider takes a ResourceLocation.
        int i = id.indexOf(':');
        String ns = i < 0 ? "minecraft" : id.substring(0, i);
        return root.resolve("data").resolve(ns).resolve(kind).resolve(id.substring(i + 1) + ".json");
    }
}
