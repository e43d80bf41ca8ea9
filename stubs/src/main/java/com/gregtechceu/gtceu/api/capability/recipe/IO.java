// Stand-in for GregTech CEu (recipe IO side): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability.recipe;

public enum IO {
    IN, OUT, BOTH, NONE;

    /** True when a handler of this side serves the asked side. */
    public boolean support(IO io) {
        return io == this || this == BOTH || (io == BOTH && this != NONE);
    }
}
