package net.miterix.phoenix_fission.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.block.FissionCoolerBlock;
import net.miterix.phoenix_fission.api.block.FissionFuelRodBlock;
import net.miterix.phoenix_fission.api.block.FissionModeratorBlock;
import net.miterix.phoenix_fission.api.block.FusionCoilBlock;
import net.miterix.phoenix_fission.api.block.FusionComputeBlock;
import net.miterix.phoenix_fission.api.block.iface.IFissionBlanketType;
import net.miterix.phoenix_fission.api.block.iface.IFissionCoolerType;
import net.miterix.phoenix_fission.api.block.iface.IFissionFuelRodType;
import net.miterix.phoenix_fission.api.block.iface.IFissionModeratorType;
import net.miterix.phoenix_fission.api.block.iface.IFusionCoilType;
import net.miterix.phoenix_fission.api.block.iface.IFusionComputeType;

/**
 * Every fusion and fission component type known to the mod, with its block. The default
 * components and the KubeJS builders fill these maps; the pattern predicates and the colour
 * handlers read them.
 */
public final class PhoenixAPI {

    private PhoenixAPI() { /* registries only */ }

    /**
     * The values are suppliers because a block only exists once its registration has run. Maps
     * keep insertion order, so iteration follows registration order.
     */
    public static final Map<IFusionCoilType, Supplier<FusionCoilBlock.Inner>> FUSION_INNER_COILS = new LinkedHashMap<>();
    public static final Map<IFusionCoilType, Supplier<FusionCoilBlock.Outer>> FUSION_OUTER_COILS = new LinkedHashMap<>();
    public static final Map<IFusionComputeType, Supplier<FusionComputeBlock>> FUSION_COMPUTE_MODULES = new LinkedHashMap<>();
    public static final Map<IFissionFuelRodType, Supplier<FissionFuelRodBlock>> FISSION_FUEL_RODS = new LinkedHashMap<>();
    public static final Map<IFissionCoolerType, Supplier<FissionCoolerBlock>> FISSION_COOLERS = new LinkedHashMap<>();
    public static final Map<IFissionModeratorType, Supplier<FissionModeratorBlock>> FISSION_MODERATORS = new LinkedHashMap<>();
    public static final Map<IFissionBlanketType, Supplier<Block>> FISSION_BLANKETS = new LinkedHashMap<>();
}
