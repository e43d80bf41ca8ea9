package net.miterix.phoenix_fission.common.data;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.common.data.GTRecipeTypes;

/**
 * The mod's GregTech recipe types.
 */
public final class PhoenixRecipeTypes {

    private PhoenixRecipeTypes() { /* utility class */ }

    /** Run by the Tokamak; a recipe's {@code fusion_tier} data sets the compute tier it needs. */
    public static final GTRecipeType FUSION_REACTOR_RECIPES =
            GTRecipeTypes.register("tokamak_fusion_reactor", GTRecipeTypes.MULTIBLOCK);

    /**
     * Run by the Ascension reactor's fission core. It takes fuel and gives spent fuel; it takes
     * coolant and the pressure gas, and gives hot coolant; it draws the ring's upkeep EU and gives
     * the EU it makes.
     */
    public static final GTRecipeType PRESSURIZED_FISSION_REACTOR_RECIPES =
            GTRecipeTypes.register("pressurized_fission_reactor", GTRecipeTypes.MULTIBLOCK)
                    .setMaxIOSize(1, 1, 2, 1).setEUIO(IO.BOTH);

    /**
     * The body is empty; calling it forces class initialisation, which registers the types above.
     */
    public static void init() {}
}
