// Stand-in for GregTech CEu (multiblock part ability): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.multiblock;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.level.block.Block;

/**
 * What a part can do in a structure. A part machine has the abilities its definition lists;
 * plain blocks can also be registered to an ability.
 */
public class PartAbility {
    public static final PartAbility IMPORT_ITEMS = new PartAbility("import_items");
    public static final PartAbility EXPORT_ITEMS = new PartAbility("export_items");
    public static final PartAbility IMPORT_FLUIDS = new PartAbility("import_fluids");
    public static final PartAbility EXPORT_FLUIDS = new PartAbility("export_fluids");
    public static final PartAbility INPUT_ENERGY = new PartAbility("input_energy");
    public static final PartAbility OUTPUT_ENERGY = new PartAbility("output_energy");
    public static final PartAbility MAINTENANCE = new PartAbility("maintenance");

    private final String name;
    private final Set<Block> blocks = new LinkedHashSet<>();

    public PartAbility(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public void register(int tier, Block block) { blocks.add(block); }

    public Set<Block> getAllBlocks() { return blocks; }

    @Override
    public String toString() { return "PartAbility{" + name + "}"; }
}
