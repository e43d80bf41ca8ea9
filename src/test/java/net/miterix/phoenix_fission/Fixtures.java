package net.miterix.phoenix_fission;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.common.data.GTBlocks;
import com.gregtechceu.gtceu.common.data.GTMachines;

import java.nio.file.Path;
import java.util.function.IntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.api.machine.multiblock.AscensionReactorMachine;
import net.miterix.phoenix_fission.api.machine.multiblock.FusionReactorMachine;
import net.miterix.phoenix_fission.common.AscensionReactorMachines;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionBlocks;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionDefaultComponents;
import net.miterix.phoenix_fission.common.data.block.PhoenixFusionBlocks;

/** What the client, render and integration tests share: the mod's English and formed reactors built as a player would. */
final class Fixtures {

    private Fixtures() {
    }

    /**
     * The game started, with the English the mod ships. Returns the folder of the generated
     * resources the mod ships, its English and block models among them.
     */
    static Path english() {
        TestGame.start();
        return Path.of("src/generated/resources");
    }

    static Block casing() {
        return PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING.get();
    }

    /**
     * A Tokamak from the "main" pattern: the given inner coils, tier 1 outer coils and compute,
     * one maintenance hatch among the hatch casings, an energy hatch in every energy slot and
     * GregTech's casings and frames in the other cells.
     */
    static FusionReactorMachine tokamak(Level level, BlockPos pos, Block innerCoil) {
        int[] hatches = {0};
        return TestGame.build(level, PhoenixFissionMachines.TOKAMAK_FUSION_REACTOR.get(), "main", pos, c -> switch (c) {
            case 'B' -> hatches[0]++ == 0 ? GTMachines.MAINTENANCE_HATCH : casing();
            case 'n' -> GTMachines.ENERGY_INPUT_HATCH[9];
            case 'l' -> innerCoil;
            case 'j' -> PhoenixFusionBlocks.COILS.get(3).get();
            case 'z' -> PhoenixFusionBlocks.COMPUTE_MODULES.get(0).get();
            case 'w' -> GTBlocks.FUSION_GLASS.get();
            case 'p' -> TestGame.block("gtceu:cupronickel_coil_block");
            default -> TestGame.ringBlock(c);
        });
    }

    static FusionReactorMachine tokamak(Level level, BlockPos pos) {
        return tokamak(level, pos, PhoenixFusionBlocks.COILS.get(0).get());
    }

    /** The Ascension reactor: its core alternates fuel rods and coolers around a moderator column. */
    static AscensionReactorMachine ascension(Level level, BlockPos pos) {
        return ascension(level, pos, i -> (i % 2 == 0 ? PhoenixFissionDefaultComponents.FUEL_RODS
                : PhoenixFissionDefaultComponents.COOLERS).get(0).get());
    }

    /** The same reactor with the given rod or cooler in each of the 24 'R' cells, in order. */
    static AscensionReactorMachine ascension(Level level, BlockPos pos, IntFunction<Block> rodsAndCoolers) {
        int[] hatches = {0}, core = {0};
        return TestGame.build(level, AscensionReactorMachines.ASCENSION_REACTOR.get(), "main", pos, c -> switch (c) {
            case 'C' -> casing();
            case 'F' -> hatches[0]++ == 0 ? GTMachines.MAINTENANCE_HATCH : casing();
            case 'W' -> GTBlocks.FUSION_GLASS.get();
            case 'O' -> PhoenixFusionBlocks.COILS.get(3).get();
            case 'N' -> PhoenixFusionBlocks.COILS.get(0).get();
            case 'M' -> PhoenixFissionDefaultComponents.MODERATORS.get(0).get();
            case 'R' -> rodsAndCoolers.apply(core[0]++);
            default -> null;
        });
    }

    /** The client's copy of a server machine: placed in the client level, then sent its synced state. */
    static <M extends MetaMachine> M twin(M server, Level clientLevel) {
        @SuppressWarnings("unchecked")
        M twin = (M) server.getDefinition().createMachine(clientLevel, server.getBlockPos(), Direction.NORTH);
        server.getSyncDataHolder().syncTo(twin);
        return twin;
    }
}
