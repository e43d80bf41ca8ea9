// Stand-in for Jade (IWailaCommonRegistration): plain working replacement, not the real library.
package snownee.jade.api;

public interface IWailaCommonRegistration {
    /** The provider writes server data for blocks or block entities of this class. */
    void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<?> blockOrBlockEntity);
}
