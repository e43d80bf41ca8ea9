// Stand-in for GregTech CEu (heating coil type): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.block;

public interface ICoilType {
    String getName();

    int getTier();
}
