// Stand-in for NeoForge FML (IModBusEvent): plain working replacement, not the real library.
package net.neoforged.fml.event;

/** Marks the events that are fired on a mod's own bus. */
public interface IModBusEvent {
}
