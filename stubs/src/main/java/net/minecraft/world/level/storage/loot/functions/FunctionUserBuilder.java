/** Stand-in for Minecraft's FunctionUserBuilder: only what the mod calls. */
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.Function;

public interface FunctionUserBuilder<T extends FunctionUserBuilder<T>> {
    T m_79078_(LootItemFunction.Builder function);

    default <E> T m_230984_(Iterable<E> values, Function<E, LootItemFunction.Builder> fn) {
        T result = self();
        for (E e : values) result = m_79078_(fn.apply(e));
        return result;
    }

    T self();
}
