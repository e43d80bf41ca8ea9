// Stand-in for GregTech CEu (heating coil block): plain working replacement, not the real library.
package com.gregtechceu.gtceu.common.block;

import com.gregtechceu.gtceu.api.block.ICoilType;

import java.util.Locale;

import net.minecraft.world.level.block.Block;

public class CoilBlock extends Block {
    public final ICoilType coilType;

    public CoilBlock(Properties properties, ICoilType coilType) {
        super(properties);
        this.coilType = coilType;
    }

    public ICoilType getCoilType() { return coilType; }

    public enum CoilType implements ICoilType {
        CUPRONICKEL(1800, 1), KANTHAL(2700, 2), NICHROME(3600, 2), RTM_ALLOY(4500, 4), HSS_G(5400, 4),
        NAQUADAH(7200, 8), TRINIUM(9001, 8), TRITANIUM(10800, 16);

        private final int temperature, level;

        CoilType(int temperature, int level) {
            this.temperature = temperature;
            this.level = level;
        }

        @Override
        public String getName() { return name().toLowerCase(Locale.ROOT); }

        /** Tier by order: cupronickel 0 ... tritanium 7. */
        @Override
        public int getTier() { return ordinal(); }

        @Override
        public int getCoilTemperature() { return temperature; }

        public int getLevel() { return level; }
    }
}
