/** Stand-in for Minecraft's MutableComponent: only what the mod calls. */
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;
import javax.annotation.Nullable;

public class MutableComponent implements Component {
    @Nullable private final String text, key;
    private final Object[] args;

    MutableComponent(@Nullable String text, @Nullable String key, Object... args) { this.text = text; this.key = key; this.args = args; }

    /** Untranslated: a translatable component reads as its key, as Minecraft shows a key it has no text for. */
    @Override public String getString() { return key != null ? key : text; }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key) && Arrays.equals(args, c.args);
    }
    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args)); }
    @Override public String toString() { return key != null ? "translation{key='" + key + "', args=" + Arrays.toString(args) + "}" : "literal{" + text + "}"; }
}
