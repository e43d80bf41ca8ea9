// Stand-in for GregTech CEu (machine rotation rule): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.data;

import net.minecraft.core.Direction;

public enum RotationState {
    ALL, NONE, NON_Y_AXIS, Y_AXIS;

    public boolean test(Direction dir) {
        return switch (this) {
            case ALL -> true;
            case NONE -> false;
            case NON_Y_AXIS -> dir.getAxis() != Direction.Axis.Y;
            case Y_AXIS -> dir.getAxis() == Direction.Axis.Y;
        };
    }
}
