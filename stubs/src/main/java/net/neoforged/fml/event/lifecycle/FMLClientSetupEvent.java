// Stand-in for NeoForge FML (FMLClientSetupEvent): plain working replacement, not the real library.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
}
