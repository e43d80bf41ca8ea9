package net.miterix.phoenix_fission;

import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRenderManager;
import com.tterrag.registrate.providers.ProviderType;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.miterix.phoenix_fission.client.FissionColorHandlers;
import net.miterix.phoenix_fission.client.TokamakCommand;
import net.miterix.phoenix_fission.client.TokamakStageRenderer;
import net.miterix.phoenix_fission.client.render.AscensionReactorRender;
import net.miterix.phoenix_fission.client.render.TokamakRender;
import net.miterix.phoenix_fission.client.render.TokamakVolume;
import net.miterix.phoenix_fission.common.AscensionReactorMachines;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.common.data.PhoenixRecipeTypes;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionBlocks;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionDefaultComponents;
import net.miterix.phoenix_fission.common.data.block.PhoenixFusionBlocks;
import net.miterix.phoenix_fission.common.data.item.PhoenixFissionItems;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;
import net.miterix.phoenix_fission.datagen.lang.PhoenixUiLangHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(PhoenixFission.MOD_ID)
public class PhoenixFission {

    public static final String MOD_ID = "phoenix_fission";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /** Every block, item, machine and lang value of the mod is registered through this. */
    public static final GTRegistrate PHOENIX_REGISTRATE = GTRegistrate.create(MOD_ID);

    private static boolean dynamicRendersRegistered;

    /**
     * The config is loaded first, because the init() calls read it to decide what to register.
     * Blocks come before machines, whose patterns and appearances use them.
     */
    public PhoenixFission(IEventBus modBus, ModContainer container, Dist dist) {
        PhoenixFissionConfigs.init();
        PHOENIX_REGISTRATE.registerEventListeners(modBus);

        PhoenixFissionBlocks.init();
        PhoenixFissionDefaultComponents.init();
        PhoenixFusionBlocks.init();
        PhoenixFissionItems.init();
        PhoenixRecipeTypes.init();
        PhoenixFissionMachines.init();
        AscensionReactorMachines.init();

        // The UI, HUD, Jade and tooltip strings join the registered names in the English lang file.
        PHOENIX_REGISTRATE.addDataGenerator(ProviderType.LANG, PhoenixUiLangHandler::init);

        if (dist == Dist.CLIENT) {
            // Colours and shaders are registered on the mod bus; commands and render stages run on
            // the game bus.
            FissionColorHandlers.register(modBus);
            modBus.addListener(TokamakVolume::onRegisterShaders);
            NeoForge.EVENT_BUS.addListener(TokamakCommand::register);
            NeoForge.EVENT_BUS.addListener(TokamakStageRenderer::onStage);
            registerDynamicRenders();
        }
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Registers the machine renderers by type, so machine models can name them. Called from the
     * client start and, during data generation, from AscensionReactorMachines; the second call does
     * nothing.
     */
    public static void registerDynamicRenders() {
        if (dynamicRendersRegistered) return;
        dynamicRendersRegistered = true;
        DynamicRenderManager.register(id("tokamak"), TokamakRender.TYPE);
        DynamicRenderManager.register(id("ascension_reactor"), AscensionReactorRender.TYPE);
    }
}
