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

    public enum CoilType implements ICoilType {
        CUPRONICKEL, KANTHAL, NICHROME, RTM_ALLOY, HSS_G, NAQUADAH, TRINIUM, TRITANIUM;

        @Override
        public String getName() { return name().toLowerCase(Locale.ROOT); }

        /** Tier by order: cupronickel 0 ... tritanium 7. */
        @Override
        public int getTier() { return ordinal(); }
    }
}
