/** Stand-in for Minecraft's Component: only what the mod calls. */
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }
}
