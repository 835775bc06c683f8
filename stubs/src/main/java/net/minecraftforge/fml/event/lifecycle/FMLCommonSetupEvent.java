/** Stand-in for Forge's FMLCommonSetupEvent: only what the mod calls. */
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
