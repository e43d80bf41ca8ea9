package net.miterix.phoenix_fission.scratch;

import java.util.TreeMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.miterix.phoenix_fission.TestGame;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.common.AscensionReactorMachines;
import org.junit.jupiter.api.Test;

class ScratchTest {
    @Test
    void counts() {
        TestGame.start();
        for (var def : new com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition[]{PhoenixFissionMachines.TOKAMAK_FUSION_REACTOR.get(), AscensionReactorMachines.ASCENSION_REACTOR.get()})
        for (String p : def.getPatternNames()) {
            var m = new TreeMap<Character, Integer>();
            def.getPattern(p).cells(BlockPos.ZERO, Direction.NORTH, false).values().forEach(c -> m.merge(c, 1, Integer::sum));
            System.out.println(def.getId() + " " + p + " " + m);
        }
    }
}
