// Stand-in for Jade (ITooltip): plain working replacement, not the real library.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

/** The tooltip being built: add starts a line, append extends the last one. */
public interface ITooltip {
    void add(Component component);

    void append(Component component);
}
