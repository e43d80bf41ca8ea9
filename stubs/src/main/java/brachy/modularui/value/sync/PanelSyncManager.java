// Stand-in for ModularUI (PanelSyncManager): plain working replacement, not the real library.
package brachy.modularui.value.sync;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * Synced actions of one panel: the client calls an action by name with a buffer it wrote, and
 * the server's handler reads that buffer. Both sides share one process, so the buffer is handed
 * to the handler directly.
 */
public class PanelSyncManager {
    private final Map<String, Consumer<RegistryFriendlyByteBuf>> serverActions = new HashMap<>();

    public void registerServerSyncedAction(String name, Consumer<RegistryFriendlyByteBuf> handler) {
        serverActions.put(name, handler);
    }

    public void callSyncedAction(String name, RegistryFriendlyByteBuf buf) {
        Consumer<RegistryFriendlyByteBuf> handler = serverActions.get(name);
        if (handler == null) throw new IllegalArgumentException("no synced action named " + name);
        handler.accept(buf);
    }
}
