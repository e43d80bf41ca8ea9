package net.miterix.phoenix_fission.integration.jade;

import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.RtgArrayMachine;
import net.miterix.phoenix_fission.integration.jade.provider.FusionReactorProvider;
import net.miterix.phoenix_fission.integration.jade.provider.RtgArrayProvider;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * The mod's Jade plugin: each provider writes its machine's state on the server and builds the
 * tooltip from it on the client, so it is registered on both sides for the same machine class.
 */
@WailaPlugin
public class PhoenixFissionJadePlugin implements IWailaPlugin {

    private static final FusionReactorProvider FUSION_REACTOR = new FusionReactorProvider();
    private static final RtgArrayProvider RTG_ARRAY = new RtgArrayProvider();

    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(FUSION_REACTOR, FusionReactorMachine.class);
        registration.registerBlockDataProvider(RTG_ARRAY, RtgArrayMachine.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(FUSION_REACTOR, FusionReactorMachine.class);
        registration.registerBlockComponent(RTG_ARRAY, RtgArrayMachine.class);
    }
}
