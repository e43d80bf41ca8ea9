package net.miterix.phoenix_fission.api.block;

import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.block.iface.IFissionFuelRodType;

/**
 * Fission fuel rod block — makes the core's heat while it burns fuel.
 */
public class FissionFuelRodBlock extends Block {

    /**
     * Fixed at construction. The reactor reads the rod's stats from it.
     */
    private final IFissionFuelRodType fuelRodType;

    public FissionFuelRodBlock(Properties properties, IFissionFuelRodType fuelRodType) {
        super(properties);
        this.fuelRodType = fuelRodType;
    }

    public IFissionFuelRodType getFuelRodType() {
        return fuelRodType;
    }
}
