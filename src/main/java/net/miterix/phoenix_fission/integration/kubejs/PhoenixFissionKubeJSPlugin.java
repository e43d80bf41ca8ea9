/*
 * Registers the builder types that KubeJS scripts can create: five block builders and one item
 * builder, each under an id in the mod's namespace. Each entry pairs the builder class with its
 * id-taking constructor, so KubeJS makes one builder per script call. Scripts then set fields
 * through the builder's chained setters. For the fission builders, createObject makes the block
 * and puts a fresh type instance, mapped to that block, into the matching PhoenixAPI map.
 */
package net.miterix.phoenix_fission.integration.kubejs;

import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.registry.BuilderTypeRegistry;

import net.minecraft.core.registries.Registries;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.integration.kubejs.builders.FissionCoolerBlockBuilder;
import net.miterix.phoenix_fission.integration.kubejs.builders.FissionFuelRodBlockBuilder;
import net.miterix.phoenix_fission.integration.kubejs.builders.FissionModeratorBlockBuilder;
import net.miterix.phoenix_fission.integration.kubejs.builders.FusionCoilBlockBuilder;
import net.miterix.phoenix_fission.integration.kubejs.builders.FusionComputeBlockBuilder;
import net.miterix.phoenix_fission.integration.kubejs.builders.RtgCellItemBuilder;

/**
 * The mod's KubeJS plugin, listed in {@code kubejs.plugins.txt}: registers the builder types that
 * scripts create with {@code event.create(name, "phoenix_fission:<type>")}.
 */
public class PhoenixFissionKubeJSPlugin implements KubeJSPlugin {

    @Override
    public void registerBuilderTypes(BuilderTypeRegistry registry) {
        // The type string a script passes is this id, so "phoenix_fission:fission_cooler" picks
        // FissionCoolerBlockBuilder.
        registry.of(Registries.BLOCK, reg -> {
            reg.add(PhoenixFission.id("fusion_coil"), FusionCoilBlockBuilder.class, FusionCoilBlockBuilder::new);
            reg.add(PhoenixFission.id("fusion_compute"), FusionComputeBlockBuilder.class, FusionComputeBlockBuilder::new);
            reg.add(PhoenixFission.id("fission_fuel_rod"), FissionFuelRodBlockBuilder.class, FissionFuelRodBlockBuilder::new);
            reg.add(PhoenixFission.id("fission_cooler"), FissionCoolerBlockBuilder.class, FissionCoolerBlockBuilder::new);
            reg.add(PhoenixFission.id("fission_moderator"), FissionModeratorBlockBuilder.class, FissionModeratorBlockBuilder::new);
        });
        // RTG cells are items, so their builder goes under the item registry, apart from the
        // blocks.
        registry.of(Registries.ITEM, reg -> {
            reg.add(PhoenixFission.id("rtg_cell"), RtgCellItemBuilder.class, RtgCellItemBuilder::new);
        });
    }
}
