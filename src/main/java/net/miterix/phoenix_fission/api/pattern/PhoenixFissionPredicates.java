package net.miterix.phoenix_fission.api.pattern;

import com.gregtechceu.gtceu.api.multiblock.MultiPredicate;
import com.gregtechceu.gtceu.common.block.CoilBlock;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.PhoenixAPI;

/**
 * Pattern cells that accept any registered component of one kind.
 */
public final class PhoenixFissionPredicates {

    private PhoenixFissionPredicates() { /* utility class */ }

    public static MultiPredicate fusionInnerCoils()     { return anyOf(PhoenixAPI.FUSION_INNER_COILS); }

    /** GregTech's heating coils count as outer confinement coils too. */
    public static MultiPredicate fusionOuterCoils() {
        return anyOf(PhoenixAPI.FUSION_OUTER_COILS).or(new MultiPredicate(state -> state.getBlock() instanceof CoilBlock));
    }

    public static MultiPredicate fusionComputeModules() { return anyOf(PhoenixAPI.FUSION_COMPUTE_MODULES); }
    public static MultiPredicate fissionFuelRods()      { return anyOf(PhoenixAPI.FISSION_FUEL_RODS); }
    public static MultiPredicate fissionCoolers()       { return anyOf(PhoenixAPI.FISSION_COOLERS); }
    public static MultiPredicate fissionModerators()    { return anyOf(PhoenixAPI.FISSION_MODERATORS); }
    public static MultiPredicate fissionBlankets()      { return anyOf(PhoenixAPI.FISSION_BLANKETS); }

    /**
     * The map is read each time a cell is checked, not when the pattern is built, so blocks added
     * later (by KubeJS, for example) count too. An empty map matches nothing.
     */
    private static MultiPredicate anyOf(Map<?, ? extends Supplier<? extends Block>> map) {
        return new MultiPredicate(state -> {
            for (Supplier<? extends Block> block : map.values()) {
                if (block.get() == state.getBlock()) return true;
            }
            return false;
        });
    }
}
