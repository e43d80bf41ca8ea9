// Stand-in for NeoForge FML (FMLCommonSetupEvent): plain working replacement, not the real library.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
}
