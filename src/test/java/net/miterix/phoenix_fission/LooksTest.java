/*
 * Checks what a player sees of the mod's items and reactors: item tooltips, block and item tints,
 * and the plasma glow drawn by the Ascension and Tokamak renderers. The game is started once with
 * English, and TokamakRender.Tune is reset before each test so that one test's settings cannot
 * carry into the next. Tooltip lines are read back as plain strings through the items' own
 * hover-text method. The render tests build a reactor in a server level, copy it into a client
 * level with Fixtures.twin, and count what is drawn on the GlowDraw.GLOW layer.
 */
package net.miterix.phoenix_fission;

import static org.junit.jupiter.api.Assertions.*;

import com.gregtechceu.gtceu.common.machine.multiblock.part.EnergyHatchPartMachine;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.miterix.phoenix_fission.client.render.GlowDraw;
import net.miterix.phoenix_fission.client.render.TokamakRender;
import net.miterix.phoenix_fission.common.AscensionReactorMachines;
import net.miterix.phoenix_fission.common.PhoenixFissionMachines;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionDefaultComponents;
import net.miterix.phoenix_fission.common.data.block.PhoenixFusionBlocks;
import net.miterix.phoenix_fission.common.data.item.PhoenixFissionItems;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What the player sees of the mod's things: their tooltips, their tints and the reactors' plasma. */
class LooksTest {

    static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void start() {
        Fixtures.english();
    }

    /**
     * Tune is shared render state, so it is put back to its defaults before every test.
     */
    @BeforeEach
    void tunedByTheReactor() {
        TokamakRender.Tune.reset();
    }

    static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The empty context and the normal (not advanced) flag give the lines a player sees by
        // default.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    static ItemStack stack(ItemLike thing) {
        return new ItemStack(thing, 1);
    }

    @Test
    void coilsComputeModulesAndCellsDescribeThemselves() {
        // Tier 0 of the coils is an inner coil and tier 3 is an outer one; their tooltips differ
        // in kind and in the stats they list.
        assertEquals(List.of("Inner plasma coil", "Plasma power: 1000"),
                tooltip(stack(PhoenixFusionBlocks.COILS.get(0).get())));
        assertEquals(List.of("Outer confinement coil", "Field strength: 60", "Upkeep: 100 EU/t"),
                tooltip(stack(PhoenixFusionBlocks.COILS.get(3).get())));
        assertEquals(List.of("Fusion compute module", "Compute: 10"),
                tooltip(stack(PhoenixFusionBlocks.COMPUTE_MODULES.get(0).get())));
        // A lone tier 1 rod burns an item per 1200 ticks, twice as long at the 50% discount.
        assertEquals(List.of("Each rod burns (rods + 1) / 2 times faster in a full reactor",
                "Per item, lone rod: 60s, up to 120s at max moderator discount (50%)"),
                tooltip(stack(PhoenixFissionDefaultComponents.FUEL_RODS.get(0).get())));

        // Sr-90 lives 6 h; worn 30 min, then down to its last 2 min 5 s, where seconds show.
        ItemStack cell = stack(PhoenixFissionItems.RTG_CELLS.get(0).get());
        // Each point of damage is one second worn: 1800 s = 30 min, so 6h 00m − 30m = 5h 30m
        // remain.
        cell.setDamageValue(1800);
        assertEquals(List.of("Output: 8 EU/t", "Remaining: 5h 30m / 6h 00m"), tooltip(cell));
        // 125 s left shows as 2m 05s, with the seconds padded to two digits.
        cell.setDamageValue(cell.getMaxDamage() - 125);
        assertEquals("Remaining: 2m 05s / 6h 00m", tooltip(cell).get(1));
    }

    @Test
    void theDefaultFissionComponentsAreTinted() {
        // Each default family is checked against the tint of the tier at the same index.
        tinted(PhoenixFissionDefaultComponents.FUEL_RODS, i -> PhoenixFissionDefaultComponents.FUEL_TIERS.get(i).tint());
        tinted(PhoenixFissionDefaultComponents.COOLERS, i -> PhoenixFissionDefaultComponents.COOLER_TIERS.get(i).tint());
        tinted(PhoenixFissionDefaultComponents.MODERATORS, i -> PhoenixFissionDefaultComponents.MODERATOR_TIERS.get(i).tint());
        // The casing is not tinted.
        assertEquals(-1, Minecraft.getInstance().getBlockColors().getColor(Fixtures.casing().defaultBlockState(), null, null, 0));
    }

    /** Each block, and its item, answers the tint of its tier (without alpha). */
    static void tinted(List<? extends Supplier<? extends Block>> blocks, IntUnaryOperator tint) {
        for (int i = 0; i < blocks.size(); i++) {
            Block block = blocks.get(i).get();
            // Drops the alpha byte, so a tint of 0xFF3366CC is expected as 0x3366CC.
            int rgb = tint.applyAsInt(i) & 0xFFFFFF;
            assertEquals(rgb, Minecraft.getInstance().getBlockColors().getColor(block.defaultBlockState(), null, null, 0));
            // The item form must give the same colour as the placed block for tint index 0.
            assertEquals(rgb, Minecraft.getInstance().getItemColors().getColor(stack(block), 0));
        }
    }

    @Test
    void theAscensionRenderDrawsAFormedReactorOnly() {
        // A formed reactor mirrored into a client level next to an unformed controller in another
        // client level.
        var twin = Fixtures.twin(Fixtures.ascension(new Level(false), POS), new ClientLevel());
        var alone = AscensionReactorMachines.ASCENSION_REACTOR.get().createMachine(new ClientLevel(), POS, Direction.NORTH);
        var buffer = new MultiBufferSource.BufferSource();
        // The machine model's dynamic renderer, as the block entity renderer runs it.
        var render = twin.getDefinition().getDynamicRenders().get(0).get();
        // 0xF000F0 is full-bright packed light; for the unformed controller the render declines
        // and adds nothing to the glow layer.
        assertFalse(render.renderIfNeeded(alone, Vec3.atCenterOf(POS), 0, new PoseStack(), buffer, 0xF000F0, 0));
        assertTrue(buffer.vertices(GlowDraw.GLOW).isEmpty());
        // The formed twin is rendered, and its glow shows up among the drawn batches once the
        // buffer is flushed.
        assertTrue(render.renderIfNeeded(twin, Vec3.atCenterOf(POS), 0, new PoseStack(), buffer, 0xF000F0, 0));
        buffer.endBatch();
        assertFalse(buffer.drawn(GlowDraw.GLOW).isEmpty());
    }

    /** Two frames a tenth of a second apart: the plasma's glow rises from nothing in the first. */
    static int frames(Minecraft mc, Vec3 camera) throws InterruptedException {
        // Clearing the shared buffer first means the count covers only these two frames.
        mc.gameRenderer.getMainCamera().setPosition(camera);
        mc.renderBuffers().bufferSource().clear();
        mc.renderLevel(0);
        // Sleeps a little longer than the tenth of a second between the frames.
        Thread.sleep(120);
        mc.renderLevel(0);
        return mc.renderBuffers().bufferSource().drawn(GlowDraw.GLOW).size();
    }

    @Test
    void theStageRendererDrawsEachPoweredTokamakInRange() throws InterruptedException {
        // The reactor is built and powered on the server side; the client only receives its synced
        // copy.
        Level server = new Level(false);
        var tokamak = Fixtures.tokamak(server, POS);
        // Each energy hatch is given 2^40 EU so that a single tick finds the reactor powered.
        for (var part : tokamak.getParts())
            if (part instanceof EnergyHatchPartMachine hatch) hatch.energyContainer.changeEnergy(1L << 40);
        TestGame.tick(server, 1);
        assertTrue(tokamak.isPowered());
        assertTrue(PhoenixFissionMachines.TOKAMAK_FUSION_REACTOR.get().getDynamicRenders().stream()
                .anyMatch(r -> r.get() == TokamakRender.INSTANCE));

        Minecraft mc = Minecraft.getInstance();
        // The render draws from the client level that Minecraft holds, so the twin must be placed
        // there.
        mc.level = new ClientLevel();
        Fixtures.twin(tokamak, mc.level);
        // The camera is five blocks above the controller, well within range.
        assertTrue(frames(mc, Vec3.atCenterOf(POS.offset(0, 5, 0))) > 0);
        // Beyond the 192 blocks of its range it is left out.
        assertEquals(0, frames(mc, Vec3.atCenterOf(POS.offset(300, 0, 0))));
    }
}
