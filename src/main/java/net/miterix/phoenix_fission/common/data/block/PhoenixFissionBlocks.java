package net.miterix.phoenix_fission.common.data.block;

import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.miterix.phoenix_fission.PhoenixFission;

/**
 * Plain blocks of the mod: the casing that the reactor structures are built from.
 */
public class PhoenixFissionBlocks {

    /**
     * Used by the Tokamak, Ascension and RTG patterns, and as their controllers' appearance. Always
     * registered, whatever the config says.
     */
    public static final BlockEntry<Block> FISSILE_REACTION_SAFE_CASING = PhoenixFission.PHOENIX_REGISTRATE
            .block("fissile_reaction_safe_casing", Block::new)
            .initialProperties(() -> Blocks.IRON_BLOCK)
            .properties(props -> props.isValidSpawn((state, level, pos, ent) -> false))
            .blockstate((ctx, prov) -> prov.simpleBlock(ctx.getEntry(),
                    prov.models().cubeAll(ctx.getName(),
                            PhoenixFission.id("block/fission/fissile_reaction_safe_casing"))))
            .lang("Fissile Reaction-Safe Casing")
            .item(BlockItem::new)
            .build()
            .register();

    /**
     * The body is empty; calling it forces class initialisation, which registers the fields above.
     */
    public static void init() {}
}
