package net.miterix.phoenix_fission.datagen.models;

import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider.ModelFile;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.block.FissionCoolerBlock;
import net.miterix.phoenix_fission.api.block.FissionFuelRodBlock;
import net.miterix.phoenix_fission.api.block.FissionModeratorBlock;
import net.miterix.phoenix_fission.api.block.iface.IFissionCoolerType;
import net.miterix.phoenix_fission.api.block.iface.IFissionFuelRodType;
import net.miterix.phoenix_fission.api.block.iface.IFissionModeratorType;

/**
 * Block models of the default fission components: the type's texture tinted under the kind's
 * mask overlay, on the same two-layer cube the KubeJS fission blocks use. Fuel rods and coolers
 * also get an {@code _active} model with the active mask, shown while their {@code active} state
 * is on, as the KubeJS builders' blockstates do.
 */
public final class PhoenixFissionMachineModels {

    private PhoenixFissionMachineModels() { /* utility class */ }

    private static final ResourceLocation TINTED_CUBE = PhoenixFission.id("block/cube_2_layer_all_tinted");

    public static NonNullBiConsumer<DataGenContext<Block, FissionFuelRodBlock>, RegistrateBlockstateProvider> createFuelRodModel(
            IFissionFuelRodType type) {
        return (ctx, prov) -> activeModels(prov, ctx.getEntry(), FissionFuelRodBlock.ACTIVE, ctx.getName(), type.getTexture(), "fuel_rod");
    }

    public static NonNullBiConsumer<DataGenContext<Block, FissionCoolerBlock>, RegistrateBlockstateProvider> createActiveCoolerModel(
            IFissionCoolerType type) {
        return (ctx, prov) -> activeModels(prov, ctx.getEntry(), FissionCoolerBlock.ACTIVE, ctx.getName(), type.getTexture(), "cooler");
    }

    public static NonNullBiConsumer<DataGenContext<Block, FissionModeratorBlock>, RegistrateBlockstateProvider> createFissionModeratorModel(
            IFissionModeratorType type) {
        return (ctx, prov) -> prov.simpleBlock(ctx.getEntry(), tinted(prov, ctx.getName(), type.getTexture(), "moderator", false));
    }

    /**
     * Writes the plain and the {@code _active} model, and the blockstate that shows the one for
     * each value of the block's {@code active} property.
     */
    private static void activeModels(RegistrateBlockstateProvider prov, Block block, BooleanProperty active, String name,
                                     ResourceLocation texture, String kind) {
        ModelFile on = tinted(prov, name + "_active", texture, kind, true), off = tinted(prov, name, texture, kind, false);
        prov.getVariantBuilder(block).forAllStates(state ->
                ConfiguredModel.builder().modelFile(state.getValue(active) ? on : off).build());
    }

    private static ModelFile tinted(RegistrateBlockstateProvider prov, String name, ResourceLocation texture,
                                    String kind, boolean active) {
        // bot_all is the tinted layer (and the particle), top_all the untinted mask drawn over it.
        return prov.models().withExistingParent(name, TINTED_CUBE)
                .texture("bot_all", texture)
                .texture("top_all", PhoenixFission.id("block/fission/masks/" + kind + "_mask" + (active ? "_active" : "")));
    }
}
