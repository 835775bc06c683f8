/** Stand-in for Forge's IModBusEvent: only what the mod calls. */
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
