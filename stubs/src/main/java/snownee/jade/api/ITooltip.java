// Stand-in for Jade (ITooltip): plain working replacement, not the real library.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

/** The tooltip being built: add starts a line. */
public interface ITooltip {
    void add(Component component);
}
