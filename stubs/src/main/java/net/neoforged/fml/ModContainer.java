// Stand-in for NeoForge FML (ModContainer): plain working replacement, not the real library.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

/** A loaded mod: its id, its own event bus and the constructed @Mod object. */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    Object instance;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }

    public IEventBus getEventBus() { return eventBus; }

    public Object getInstance() { return instance; }
}
