/** Stand-in for Minecraft's EntityDataSerializers: only what the mod calls. */
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /**
     * These serializers encode nothing, unlike Minecraft's, which write values to network buffers.
     */
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
}
