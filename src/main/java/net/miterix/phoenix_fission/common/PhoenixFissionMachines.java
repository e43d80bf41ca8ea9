/*
 * Registers the mod's machines with GregTech through the mod's registrate when the class first
 * initialises, which a call to init() forces. Static fields initialise top to bottom, so the four
 * hatch and sensor parts register first, then the Tokamak and the RTG Cell Array. Each
 * registration chains builder settings such as name, lang text, rotation, part abilities, patterns
 * and model, and ends with register(), which gives back the entry held in its field.
 * FISSION_REACTORS stays empty until registerFissionReactor is called for a reactor.
 */
package net.miterix.phoenix_fission.common;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.multiblock.MultiPredicate;
import com.gregtechceu.gtceu.api.multiblock.Predicates;
import com.gregtechceu.gtceu.api.multiblock.pattern.MultiblockPatternBuilder;
import com.gregtechceu.gtceu.api.multiblock.util.RelativeDirection;
import com.gregtechceu.gtceu.api.registry.registrate.entry.MachineEntry;
import com.gregtechceu.gtceu.common.data.models.GTMachineModels;

import java.util.LinkedHashMap;
import java.util.Map;

import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.machine.PhoenixPartAbility;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.RtgArrayMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.part.AdvancedFissionScramHatchPart;
import net.miterix.phoenix_fission.api.machine.multiblock.part.AdvancedFissionStabilitySensorPart;
import net.miterix.phoenix_fission.api.machine.multiblock.part.FissionScramHatchPart;
import net.miterix.phoenix_fission.api.machine.multiblock.part.FissionStabilitySensorPart;
import net.miterix.phoenix_fission.client.render.TokamakRender;
import net.miterix.phoenix_fission.common.data.PhoenixRecipeTypes;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionBlocks;

/**
 * Holds only static members. An entry registers only when its field initialiser runs, so a field
 * added here registers in its declared place, after the fields above it.
 */
public final class PhoenixFissionMachines {

    /**
     * The constructor is private so no instance is made; the class is used only through its static
     * fields and methods.
     */
    private PhoenixFissionMachines() { /* utility class */ }

    /**
     * Every fission reactor with its machine class, in registration order. Filled by
     * {@link #registerFissionReactor}.
     */
    public static final Map<MachineEntry<MultiblockMachineDefinition>,
            Class<? extends FissionWorkableElectricMultiblockMachine>> FISSION_REACTORS = new LinkedHashMap<>();

    /**
     * Hands a registered fission reactor on to the parts of the mod that serve every fission
     * reactor alike.
     */
    public static void registerFissionReactor(MachineEntry<MultiblockMachineDefinition> entry,
                                              Class<? extends FissionWorkableElectricMultiblockMachine> machineClass) {
        // A LinkedHashMap keeps the order of first insertion. Putting the same entry a second time
        // replaces its machine class but leaves the entry in its original position.
        FISSION_REACTORS.put(entry, machineClass);
    }

    // ── Parts ───────────────────────────────────────────────────────────────────

    public static final MachineEntry<MachineDefinition> FISSION_SCRAM_HATCH =
            PhoenixFission.PHOENIX_REGISTRATE
                    .machine("fission_scram_hatch", FissionScramHatchPart::new)
                    .langValue("Fission SCRAM Hatch")
                    .rotationState(RotationState.ALL)
                    .abilities(PhoenixPartAbility.FISSION_SCRAM)
                    .register();

    /**
     * It carries the same FISSION_SCRAM ability as the basic hatch. A pattern slot that matches on
     * that ability accepts either tier, and the two differ only in the part class that each one
     * builds.
     */
    public static final MachineEntry<MachineDefinition> ADVANCED_FISSION_SCRAM_HATCH =
            PhoenixFission.PHOENIX_REGISTRATE
                    .machine("advanced_fission_scram_hatch", AdvancedFissionScramHatchPart::new)
                    .langValue("Advanced Fission SCRAM Hatch")
                    .rotationState(RotationState.ALL)
                    .abilities(PhoenixPartAbility.FISSION_SCRAM)
                    .register();

    /**
     * RotationState.ALL lets the sensor face any of the six directions, up and down included. The
     * multiblocks below allow only the four horizontal facings.
     */
    public static final MachineEntry<MachineDefinition> FISSION_STABILITY_SENSOR =
            PhoenixFission.PHOENIX_REGISTRATE
                    .machine("fission_stability_sensor", FissionStabilitySensorPart::new)
                    .langValue("Fission Stability Sensor")
                    .rotationState(RotationState.ALL)
                    .abilities(PhoenixPartAbility.FISSION_SENSOR)
                    .register();

    /**
     * It shares FISSION_SENSOR with the basic sensor, so a pattern that looks for the sensor
     * ability finds either of the two.
     */
    public static final MachineEntry<MachineDefinition> ADVANCED_FISSION_STABILITY_SENSOR =
            PhoenixFission.PHOENIX_REGISTRATE
                    .machine("advanced_fission_stability_sensor", AdvancedFissionStabilitySensorPart::new)
                    .langValue("Advanced Fission Stability Sensor")
                    .rotationState(RotationState.ALL)
                    .abilities(PhoenixPartAbility.FISSION_SENSOR)
                    .register();

    // ── Multiblocks ─────────────────────────────────────────────────────────────

    /**
     * The "main" pattern is the ring without a compute bank. "compute_1" to "compute_3" are the
     * same ring with a bank of that size; FusionReactorMachine checks the tallest formed one.
     */
    public static final MachineEntry<MultiblockMachineDefinition> TOKAMAK_FUSION_REACTOR =
            PhoenixFission.PHOENIX_REGISTRATE
                    .multiblock("tokamak_fusion_reactor", FusionReactorMachine::new)
                    .langValue("§dTokamak Fusion Reactor")
                    .recipeType(PhoenixRecipeTypes.FUSION_REACTOR_RECIPES)
                    .generator(true)
                    .recipeModifiers(FusionReactorMachine::recipeModifier)
                    .rotationState(RotationState.NON_Y_AXIS)
                    .appearanceBlock(PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING)
                    .pattern(definition -> FusionStructure.build(definition, 0))
                    .pattern("compute_1", definition -> FusionStructure.build(definition, 1))
                    .pattern("compute_2", definition -> FusionStructure.build(definition, 2))
                    .pattern("compute_3", definition -> FusionStructure.build(definition, 3))
                    .model(GTMachineModels.createWorkableCasingMachineModel(
                                    PhoenixFission.id("block/fission/fissile_reaction_safe_casing"),
                                    GTCEu.id("block/multiblock/fusion_reactor"))
                            .andThen(b -> b.addDynamicRenderer(() -> TokamakRender.INSTANCE)))
                    .hasBER(true)
                    .register();

    /**
     * A 3x3x3 cube of casing with the controller in the middle of its front face. Any casing may
     * instead be an input bus holding the cells or a dynamo hatch taking the EU.
     */
    public static final MachineEntry<MultiblockMachineDefinition> RTG_CELL_ARRAY =
            PhoenixFission.PHOENIX_REGISTRATE
                    .multiblock("rtg_cell_array", RtgArrayMachine::new)
                    .langValue("RTG Cell Array")
                    .generator(true)
                    .rotationState(RotationState.NON_Y_AXIS)
                    .appearanceBlock(PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING)
                    .pattern(definition -> {
                        // Each of the 26 positions around the controller takes this predicate, so
                        // a position passes with the casing block, an item input part or an energy
                        // output part. No minimum or maximum counts are set on those parts here.
                        // The middle string "CSC" of the last slice puts the controller in the
                        // centre of the front face, and the first two slices are solid casing.
                        MultiPredicate casing = Predicates.blocks(PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING.get())
                                .or(Predicates.abilities(PartAbility.IMPORT_ITEMS))
                                .or(Predicates.abilities(PartAbility.OUTPUT_ENERGY));
                        // Slices run back to front, so the last one is the front face.
                        return MultiblockPatternBuilder.start(
                                        RelativeDirection.FRONT, RelativeDirection.UP, RelativeDirection.RIGHT)
                                .slice("CCC", "CCC", "CCC")
                                .slice("CCC", "CCC", "CCC")
                                .slice("CCC", "CSC", "CCC")
                                .where('S', Predicates.controller(definition))
                                .where('C', casing)
                                .build();
                    })
                    .register();

    /**
     * The body is empty; calling it forces class initialisation, which runs the registrations
     * above.
     */
    public static void init() {}
}
