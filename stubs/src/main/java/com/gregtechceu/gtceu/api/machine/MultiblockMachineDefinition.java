// Stand-in for GregTech CEu (multiblock definition): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine;

import com.gregtechceu.gtceu.api.multiblock.pattern.IBlockPattern;
import com.gregtechceu.gtceu.common.data.GTBlocks;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

/** A controller definition with named patterns ("main" and any extra ones), built lazily and cached. */
public class MultiblockMachineDefinition extends MachineDefinition {
    public static final String MAIN = "main";
    private final Map<String, Function<MultiblockMachineDefinition, IBlockPattern>> patternFactories = new LinkedHashMap<>();
    private final Map<String, IBlockPattern> patterns = new HashMap<>();

    static {
        GTBlocks.init();
    }

    public MultiblockMachineDefinition(ResourceLocation id) {
        super(id);
    }

    public void setPattern(String name, Function<MultiblockMachineDefinition, IBlockPattern> factory) {
        patternFactories.put(name, factory);
    }

    public Set<String> getPatternNames() { return patternFactories.keySet(); }

    public IBlockPattern getPattern() { return getPattern(MAIN); }

    public IBlockPattern getPattern(String name) {
        var factory = patternFactories.get(name);
        return factory == null ? null : patterns.computeIfAbsent(name, n -> factory.apply(this));
    }
}
