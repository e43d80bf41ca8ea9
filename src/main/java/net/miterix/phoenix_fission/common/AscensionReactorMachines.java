/*
 * Registers a multiblock machine and its structure pattern. slice builds each front-to-back layer
 * as five nine-character rows from every cell's ring distance to the centre column. The pattern
 * lambda stacks nine such slices and maps each character to a block predicate. The static block
 * runs after the definition field is assigned, so it can hand the finished entry to the fission
 * reactor registry, and init lets callers force the class to load, which runs both.
 */
package net.miterix.phoenix_fission.common;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.multiblock.MultiPredicate;
import com.gregtechceu.gtceu.api.multiblock.Predicates;
import com.gregtechceu.gtceu.api.multiblock.pattern.MultiblockPatternBuilder;
import com.gregtechceu.gtceu.api.multiblock.util.RelativeDirection;
import com.gregtechceu.gtceu.api.recipe.OverclockingLogic;
import com.gregtechceu.gtceu.api.registry.registrate.entry.MachineEntry;
import com.gregtechceu.gtceu.common.data.GTBlocks;
import com.gregtechceu.gtceu.common.data.GTRecipeModifiers;
import com.gregtechceu.gtceu.common.data.models.GTMachineModels;

import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.machine.PhoenixPartAbility;
import net.miterix.phoenix_fission.api.machine.multiblock.AscensionReactorMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.FissionWorkableElectricMultiblockMachine;
import net.miterix.phoenix_fission.api.pattern.PhoenixFissionPredicates;
import net.miterix.phoenix_fission.client.render.AscensionReactorRender;
import net.miterix.phoenix_fission.common.data.PhoenixRecipeTypes;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionBlocks;

public final class AscensionReactorMachines {

    private AscensionReactorMachines() { /* utility class */ }

    /**
     * Builds one slice of the 9x9x9 structure at front-back offset {@code z}: a floor row,
     * three identical middle rows and a casing roof row.
     *
     * @param z front-back offset, -4..+4
     * @return the five rows, floor first and roof last
     */
    private static String[] slice(int z) {
        // Five row builders filled column by column; the three middle rows receive identical
        // cells.
        StringBuilder floor = new StringBuilder(), low = new StringBuilder(), middle = new StringBuilder(),
                high = new StringBuilder(), roof = new StringBuilder();
        for (int x = -4; x <= 4; x++) {
            // Ring is the larger of the two distances from the centre: 0 at the core, 4 on the
            // outer shell; x=-3, z=1 gives ring 3.
            int ring = Math.max(Math.abs(x), Math.abs(z));
            boolean surface = ring == 4;
            // The floor's outer ring becomes frame cells that may hold hatches; the inner floor is
            // plain casing.
            char floorCell = surface ? 'F' : 'C';
            char midCell;
            // On ring 3 the parity test also works for negative coordinates, since Java's % keeps
            // the sign but is still non-zero for odd sums: x=-3, z=0 gives -1, so glass; x=-3, z=1
            // gives 0, so an outer coil. On ring 2 only the four axis cells hold inner coils; the
            // other twelve stay air.
            if (surface) midCell = (Math.abs(x) == 4 && Math.abs(z) == 4) ? 'C' : 'W';  // casing in corners
            else if (ring == 3) midCell = (x + z) % 2 == 0 ? 'O' : 'W';   // alternating outer coils and glass
            else if (ring == 2) midCell = (x == 0 || z == 0) ? 'N' : ' '; // inner coils on the axes
            else if (x == 0 && z == 0) midCell = 'M';                     // core
            else midCell = 'R';                                           // reactive interior
            // The roof is casing across its whole width regardless of ring.
            floor.append(floorCell); low.append(midCell); middle.append(midCell); high.append(midCell); roof.append('C');
        }
        // Index 4 is column x=0, so the controller replaces the middle frame cell of the z=4
        // slice's floor.
        if (z == 4) floor.setCharAt(4, 'S'); // controller mid-face, centred
        return new String[] { floor.toString(), low.toString(), middle.toString(), high.toString(), roof.toString() };
    }

    /**
     * Recipes use the pressurized fission type, with the fission recipe modifier listed ahead of
     * non-perfect subtick overclocking.
     */
    public static final MachineEntry<MultiblockMachineDefinition> ASCENSION_REACTOR =
            PhoenixFission.PHOENIX_REGISTRATE
                    .multiblock("ascension_reactor", AscensionReactorMachine::new)
                    .langValue("§bAscension Reactor")
                    .recipeType(PhoenixRecipeTypes.PRESSURIZED_FISSION_REACTOR_RECIPES)
                    .generator(true)
                    .regressWhenWaiting(false)
                    .recipeModifiers(FissionWorkableElectricMultiblockMachine::recipeModifier,
                            GTRecipeModifiers.ELECTRIC_OVERCLOCK.apply(OverclockingLogic.NON_PERFECT_OVERCLOCK_SUBTICK))
                    .rotationState(RotationState.NON_Y_AXIS)
                    .appearanceBlock(PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING)
                    .tooltips(
                            FissionLang.tr("phoenix_fission.ascension_reactor_machines.the_real_fission_reactor_inside"),
                            FissionLang.tr("phoenix_fission.ascension_reactor_machines.the_core_is_a_full"),
                            FissionLang.tr("phoenix_fission.ascension_reactor_machines.with_the_usual_heat_model"),
                            FissionLang.tr("phoenix_fission.ascension_reactor_machines.flux_heat_and_plasma_are"),
                            FissionLang.tr("phoenix_fission.ascension_reactor_machines.disturbances_you_can_see_coming"),
                            FissionLang.tr("phoenix_fission.ascension_reactor_machines.the_coils_and_the_gas"),
                            FissionLang.tr("phoenix_fission.ascension_reactor_machines.hold_all_three_in_their"),
                            FissionLang.tr("phoenix_fission.ascension_reactor_machines.let_the_field_fail_and"),
                            FissionLang.tr("phoenix_fission.ascension_reactor_machines.the_core_s_output_the"))
                    .pattern(definition -> {
                        // Plain casing, used for the roof, the inner floor and the four shell
                        // corners.
                        MultiPredicate casing = Predicates.blocks(PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING.get());
                        MultiPredicate glass = Predicates.blocks(GTBlocks.FUSION_GLASS.get());
                        // Frame cells take casing or hatches: fluid input and output each shown
                        // once in the preview, exactly one maintenance hatch, at most one scram
                        // part and at most two sensors across the whole structure, plus any
                        // hatches the recipe type needs.
                        MultiPredicate frame = casing
                                .or(Predicates.abilities(PartAbility.IMPORT_FLUIDS).setPreviewCount(1))
                                .or(Predicates.abilities(PartAbility.EXPORT_FLUIDS).setPreviewCount(1))
                                .or(Predicates.abilities(PartAbility.MAINTENANCE).setExactLimit(1))
                                .or(Predicates.abilities(PhoenixPartAbility.FISSION_SCRAM).setMaxGlobalLimited(1))
                                .or(Predicates.abilities(PhoenixPartAbility.FISSION_SENSOR).setMaxGlobalLimited(2))
                                .or(Predicates.autoAbilities(definition.getRecipeTypes()));

                        var builder = MultiblockPatternBuilder.start(
                                RelativeDirection.FRONT, RelativeDirection.UP, RelativeDirection.RIGHT);
                        // Slices go from z=-4 to z=4, so the slice holding the controller is added
                        // last.
                        for (int z = -4; z <= 4; z++) {
                            builder.slice(slice(z));
                        }
                        // Every character slice can produce (S, C, F, W, O, N, M, R and space) has
                        // a mapping below; a new character in slice needs one here too.
                        return builder
                                .where('S', Predicates.controller(definition))
                                .where('C', casing)
                                .where('F', frame)
                                .where('W', glass)
                                .where('O', PhoenixFissionPredicates.fusionOuterCoils())
                                .where('N', PhoenixFissionPredicates.fusionInnerCoils())
                                .where('M', PhoenixFissionPredicates.fissionModerators()
                                        .or(PhoenixFissionPredicates.fissionBlankets()))
                                .where('R', PhoenixFissionPredicates.fissionCoolers()
                                        .or(PhoenixFissionPredicates.fissionFuelRods()))
                                .where(' ', Predicates.air())
                                .build();
                    })
                    .model(GTMachineModels.createWorkableCasingMachineModel(
                                    PhoenixFission.id("block/fission/fissile_reaction_safe_casing"),
                                    GTCEu.id("block/multiblock/fusion_reactor"))
                            .andThen(b -> b.addDynamicRenderer(() -> AscensionReactorRender.INSTANCE)))
                    .hasBER(true)
                    .register();

    static {
        // Runs only in data-generation runs; the reactor registration below runs in every run.
        if (GTCEu.isDataGen()) {
            PhoenixFission.registerDynamicRenders();
        }
        // Needs ASCENSION_REACTOR already assigned, which holds because static initializers run in
        // source order and the field comes first.
        PhoenixFissionMachines.registerFissionReactor(ASCENSION_REACTOR, AscensionReactorMachine.class);
    }

    /**
     * Empty; calling it loads the class, which runs the field initializer and the static block
     * above.
     */
    public static void init() {}
}
