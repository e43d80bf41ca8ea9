// Stand-in for NeoForge (GatherDataEvent): plain working replacement, not the real library.
package net.neoforged.neoforge.data.event;

import java.nio.file.Path;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on each mod bus by the data run; providers write their files under the output folder. */
public class GatherDataEvent extends Event implements IModBusEvent {
    private final Path output;

    public GatherDataEvent(Path output) {
        this.output = output;
    }

    public Path getOutputPath() { return output; }
}
