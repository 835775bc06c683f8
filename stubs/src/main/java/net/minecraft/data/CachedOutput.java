/** Stand-in for Minecraft's CachedOutput: only what the mod calls. */
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

@FunctionalInterface
public interface CachedOutput {
    /**
     * Takes no hash, unlike Minecraft's writeIfNeeded.
     */
    void write(Path path, byte[] data) throws IOException;
}
