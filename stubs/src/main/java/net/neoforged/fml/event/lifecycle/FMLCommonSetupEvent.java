// Stand-in for NeoForge FML (FMLCommonSetupEvent): plain working replacement, not the real library.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    /** Runs the work at once (the stand-in has no parallel setup). */
    public void enqueueWork(Runnable work) { work.run(); }
}
