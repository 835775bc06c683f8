/** Stand-in for Forge's Event: only what the mod calls. */
package net.minecraftforge.eventbus.api;

/**
 * No cancellation, result or phase here, unlike Forge's Event.
 */
public class Event {
}
