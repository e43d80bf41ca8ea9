// Stand-in for GregTech CEu (pattern direction relative to the controller): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.multiblock.util;

import net.minecraft.core.Direction;

public enum RelativeDirection {
    UP, DOWN, LEFT, RIGHT, FRONT, BACK;

    /** The world direction for a controller facing {@code front}; right is the controller's own right (front x up). */
    public Direction getRelative(Direction front, boolean flipped) {
        Direction up = front.getAxis() == Direction.Axis.Y ? Direction.NORTH : Direction.UP;
        Direction right = Direction.fromStep(
                front.getStepY() * up.getStepZ() - front.getStepZ() * up.getStepY(),
                front.getStepZ() * up.getStepX() - front.getStepX() * up.getStepZ(),
                front.getStepX() * up.getStepY() - front.getStepY() * up.getStepX());
        if (flipped) right = right.getOpposite();
        return switch (this) {
            case UP -> up;
            case DOWN -> up.getOpposite();
            case RIGHT -> right;
            case LEFT -> right.getOpposite();
            case FRONT -> front;
            case BACK -> front.getOpposite();
        };
    }
}
