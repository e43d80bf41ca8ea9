// Stand-in for GregTech CEu (dynamic renderer type): plain working replacement, not the real library.
package com.gregtechceu.gtceu.client.renderer.machine;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.mojang.serialization.MapCodec;

/** The codec would read a renderer from a model file; this stand-in has none to read. */
public class DynamicRenderType<T extends MetaMachine, S extends DynamicRender<T, S>> {
    public DynamicRenderType(MapCodec<S> codec) {}
}
