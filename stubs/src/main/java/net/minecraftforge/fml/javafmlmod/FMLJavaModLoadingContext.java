/** Stand-in for Forge's FMLJavaModLoadingContext: only what the mod calls. */
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.Objects;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext active;
    private final IEventBus modEventBus = new EventBus();

    /** The context of the mod being loaded (the last one, once loading is done). */
    public static FMLJavaModLoadingContext get() {
        return Objects.requireNonNull(active, "no mod is being loaded");
    }

    public static void setActive(FMLJavaModLoadingContext context) { active = context; }

    public IEventBus getModEventBus() { return modEventBus; }
}
