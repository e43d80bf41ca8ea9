// Stand-in for GregTech CEu (dynamic renderer type): plain working replacement, not the real library.
package com.gregtechceu.gtceu.client.renderer.machine;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.mojang.serialization.MapCodec;

public class DynamicRenderType<T extends MetaMachine, S extends DynamicRender<T, S>> {
    private final MapCodec<S> codec;

    public DynamicRenderType(MapCodec<S> codec) {
        this.codec = codec;
    }

    public MapCodec<S> getCodec() { return codec; }
}
