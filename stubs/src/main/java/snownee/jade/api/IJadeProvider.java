// Stand-in for Jade (IJadeProvider): plain working replacement, not the real library.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IJadeProvider {
    ResourceLocation getUid();
}
