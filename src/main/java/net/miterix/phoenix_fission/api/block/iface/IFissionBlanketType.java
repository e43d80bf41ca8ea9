package net.miterix.phoenix_fission.api.block.iface;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for fission breeding blanket types.
 */
public interface IFissionBlanketType {

    @NotNull
    String getName();

    int getTintColor();
}
