package net.miterix.phoenix_fission;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;

import dev.latvian.mods.kubejs.plugin.KubeJSPlugins;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.miterix.phoenix_fission.common.FusionStructure;
import net.miterix.phoenix_fission.integration.kubejs.builders.FissionCoolerBlockBuilder;

/**
 * The host's part for the tests: the game loads the mod once, holds GregTech's fluids and items that
 * the mod names by id, and builds structures from the registered patterns.
 */
public final class TestGame {

    private static boolean started;
    private static Block passiveCooler;

    private TestGame() {
    }

    public static synchronized void start() {
        if (started) return;
        started = true;
        // The game reads the English the mod ships from its resources.
        ModLoader.loadMods(Dist.CLIENT);
        for (String name : new String[] { "deuterium", "tritium", "nitrogen", "helium", "air", "oxygen", "radon",
                "steam", "distilled_water", "liquid_air", "liquid_oxygen", "liquid_helium", "helium_3" }) {
            fluid("gtceu:" + name);
        }
        for (String name : new String[] { "uranium_238_dust", "uranium_235_dust", "lead_dust", "plutonium_dust",
                "uranium_dust", "plutonium_241_dust", "americium_dust" }) {
            item("gtceu:" + name);
        }
    }

    public static Fluid fluid(String id) {
        var rl = ResourceLocation.parse(id);
        return BuiltInRegistries.FLUID.getOptional(rl)
                .orElseGet(() -> Registry.register(BuiltInRegistries.FLUID, rl, new Fluid()));
    }

    public static Item item(String id) {
        var rl = ResourceLocation.parse(id);
        return BuiltInRegistries.ITEM.getOptional(rl)
                .orElseGet(() -> Registry.register(BuiltInRegistries.ITEM, rl, new Item(new Item.Properties())));
    }

    public static Block block(String id) {
        return BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(id)).orElseThrow();
    }

    /** The block FusionStructure names for a Tokamak cell's symbol; null where it names none that is registered. */
    @SuppressWarnings("unchecked")
    public static Block ringBlock(char symbol) {
        try {
            var blocks = FusionStructure.class.getDeclaredField("BLOCKS");
            blocks.setAccessible(true);
            var id = ((Map<Character, String>) blocks.get(null)).get(symbol);
            return id == null ? null : BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(id)).orElse(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A modpack script's KubeJS cooler that needs no coolant and starts at 5000 K; made once. */
    public static synchronized Block passiveCooler() {
        if (passiveCooler == null) {
            var cooler = (FissionCoolerBlockBuilder) KubeJSPlugins.builderTypes()
                    .create("phoenix_fission:fission_cooler", PhoenixFission.id("passive_cooler"));
            cooler.coolant = "";
            cooler.temperature = 5000;
            passiveCooler = cooler.register();
        }
        return passiveCooler;
    }

    public static void place(Level level, BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
    }

    /**
     * Places every cell of the definition's pattern: a function of the cell's symbol returns a block
     * or a part definition for it (null leaves the cell alone); the controller is placed last, facing
     * north, and returned.
     */
    public static <M extends MetaMachine> M build(Level level, MultiblockMachineDefinition def, String pattern,
                                                  BlockPos pos, Function<Character, Object> what) {
        Map<BlockPos, Character> cells = def.getPattern(pattern).cells(pos, Direction.NORTH, false);
        cells.forEach((at, symbol) -> {
            if (at.equals(pos)) return;
            Object o = what.apply(symbol);
            if (o instanceof Block b) place(level, at, b);
            else if (o instanceof MachineDefinition part) part.createMachine(level, at, Direction.NORTH);
        });
        @SuppressWarnings("unchecked")
        M machine = (M) def.createMachine(level, pos, Direction.NORTH);
        return machine;
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
