// Stand-in for Minecraft (ResourceProvider): plain working replacement, not the real library.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

/** Opens pack resources; {@link #CLASSPATH} reads {@code assets/<ns>/<path>} from the classpath. */
public interface ResourceProvider {
    ResourceProvider CLASSPATH = id -> {
        InputStream in = ResourceProvider.class.getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/" + id.getPath());
        if (in == null) throw new FileNotFoundException(id.toString());
        return in;
    };

    InputStream open(ResourceLocation id) throws IOException;
}
