// Stand-in for Jade (IServerDataProvider): plain working replacement, not the real library.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

/** Server side: writes the data the client's tooltip is built from. */
public interface IServerDataProvider<T> extends IJadeProvider {
    void appendServerData(CompoundTag data, T accessor);
}
