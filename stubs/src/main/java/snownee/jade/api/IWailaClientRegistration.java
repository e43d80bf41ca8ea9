// Stand-in for Jade (IWailaClientRegistration): plain working replacement, not the real library.
package snownee.jade.api;

public interface IWailaClientRegistration {
    /** The provider adds tooltip lines for blocks or block entities of this class. */
    void registerBlockComponent(IBlockComponentProvider provider, Class<?> blockOrBlockEntity);
}
