// Stand-in for GregTech CEu (multiblock part ability): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine.multiblock;

/** What a part can do in a structure; a part machine has the abilities its definition lists. */
public class PartAbility {
    public static final PartAbility IMPORT_ITEMS = new PartAbility("import_items");
    public static final PartAbility EXPORT_ITEMS = new PartAbility("export_items");
    public static final PartAbility IMPORT_FLUIDS = new PartAbility("import_fluids");
    public static final PartAbility EXPORT_FLUIDS = new PartAbility("export_fluids");
    public static final PartAbility INPUT_ENERGY = new PartAbility("input_energy");
    public static final PartAbility OUTPUT_ENERGY = new PartAbility("output_energy");
    public static final PartAbility MAINTENANCE = new PartAbility("maintenance");

    public PartAbility(String name) {}
}
