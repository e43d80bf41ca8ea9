// Stand-in for Jade (IPluginConfig): plain working replacement, not the real library.
package snownee.jade.api.config;

/** The player's Jade settings; the mod reads none. */
public interface IPluginConfig {}
