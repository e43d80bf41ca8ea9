// Stand-in for Jade (IWailaPlugin): plain working replacement, not the real library.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {}

    default void registerClient(IWailaClientRegistration registration) {}
}
