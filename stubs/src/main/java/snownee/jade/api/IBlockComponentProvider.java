// Stand-in for Jade (IBlockComponentProvider): plain working replacement, not the real library.
package snownee.jade.api;

import snownee.jade.api.config.IPluginConfig;

/** Client side: adds tooltip lines for the looked-at block, from the server data in the accessor. */
public interface IBlockComponentProvider extends IJadeProvider {
    void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config);
}
