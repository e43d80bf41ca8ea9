package net.miterix.phoenix_fission.integration.jade;

import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.RtgArrayMachine;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.integration.jade.provider.FissionMachineProvider;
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
    private static final FissionMachineProvider FISSION_MACHINE = new FissionMachineProvider();

    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(FUSION_REACTOR, FusionReactorMachine.class);
        registration.registerBlockDataProvider(RTG_ARRAY, RtgArrayMachine.class);
        // Jade loads the plugin after the mod constructed, so every fission reactor is in the map.
        for (var machineClass : PhoenixFissionMachines.FISSION_REACTORS.values()) {
            registration.registerBlockDataProvider(FISSION_MACHINE, machineClass);
        }
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(FUSION_REACTOR, FusionReactorMachine.class);
        registration.registerBlockComponent(RTG_ARRAY, RtgArrayMachine.class);
        for (var machineClass : PhoenixFissionMachines.FISSION_REACTORS.values()) {
            registration.registerBlockComponent(FISSION_MACHINE, machineClass);
        }
    }
}
