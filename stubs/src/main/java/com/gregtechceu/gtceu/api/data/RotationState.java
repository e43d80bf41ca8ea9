// Stand-in for GregTech CEu (machine rotation rule): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.data;

public enum RotationState { ALL, NON_Y_AXIS }
