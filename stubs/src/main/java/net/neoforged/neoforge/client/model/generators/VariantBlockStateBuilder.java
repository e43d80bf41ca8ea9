// Stand-in for NeoForge (VariantBlockStateBuilder): plain working replacement, not the real library.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

import java.util.function.Function;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A variants blockstate: one variant a state of the block, keyed as the game reads it. */
public final class VariantBlockStateBuilder {
    private final Block block;
    private final JsonObject variants;

    public VariantBlockStateBuilder(Block block, JsonObject variants) {
        this.block = block;
        this.variants = variants;
    }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        for (BlockState state : block.getStateDefinition().getPossibleStates())
            variants.add(state.variantKey(), mapper.apply(state)[0].json);
        return this;
    }
}
