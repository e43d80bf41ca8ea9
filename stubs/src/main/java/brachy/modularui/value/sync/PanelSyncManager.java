// Stand-in for ModularUI (PanelSyncManager): plain working replacement, not the real library.
package brachy.modularui.value.sync;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;

/** Synced actions: both sides share one process, so the client's buffer goes to the handler directly. */
public class PanelSyncManager {
    private final Map<String, Consumer<RegistryFriendlyByteBuf>> serverActions = new HashMap<>();

    public void registerServerSyncedAction(String name, Consumer<RegistryFriendlyByteBuf> handler) {
        serverActions.put(name, handler);
    }

    public void callSyncedAction(String name, RegistryFriendlyByteBuf buf) {
        serverActions.get(name).accept(buf);
    }
}
