/** Stand-in for Forge's FMLClientSetupEvent: only what the mod calls. */
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * No enqueueWork here, unlike Forge's setup events, which offer it.
 */
public class FMLClientSetupEvent extends Event implements IModBusEvent {
}
