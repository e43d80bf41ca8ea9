// Stand-in for GregTech CEu (pattern direction relative to the controller): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.multiblock.util;

import net.minecraft.core.Direction;

public enum RelativeDirection {
    UP, RIGHT, FRONT;

    /** The world direction for a controller facing {@code front}; right is front x up (flipped: the opposite). */
    public Direction getRelative(Direction front, boolean flipped) {
        Direction up = front.getAxis() == Direction.Axis.Y ? Direction.NORTH : Direction.UP;
        Direction right = Direction.fromStep(
                front.getStepY() * up.getStepZ() - front.getStepZ() * up.getStepY(),
                front.getStepZ() * up.getStepX() - front.getStepX() * up.getStepZ(),
                front.getStepX() * up.getStepY() - front.getStepY() * up.getStepX());
        return switch (this) {
            case UP -> up;
            case RIGHT -> flipped ? right.getOpposite() : right;
            case FRONT -> front;
        };
    }
}
