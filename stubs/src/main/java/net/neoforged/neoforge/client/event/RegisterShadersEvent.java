// Stand-in for NeoForge (RegisterShadersEvent): plain working replacement, not the real library.
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on the mod bus so mods load their core shaders from the classpath; each callback gets its shader. */
public class RegisterShadersEvent extends Event implements IModBusEvent {
    public ResourceProvider getResourceProvider() { return ResourceProvider.CLASSPATH; }

    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) { onLoaded.accept(shader); }
}
