/*
 * Hooks client tint registration onto the mod event bus: when the block and item colour events
 * fire, each block in the four fission component maps (fuel rods, coolers, moderators, blankets)
 * gets a colour handler for the placed block and for its item. The colour is read from the type's
 * getTintColor each time a tint is asked for, not fixed at registration, and masked to its low 24
 * bits. register has to be called on the mod bus before those events are posted, or no handler is
 * installed.
 */
package net.miterix.phoenix_fission.client;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.miterix.phoenix_fission.api.PhoenixAPI;

/**
 * Registers the tint colour handlers of the fission component blocks and their items.
 */
@OnlyIn(Dist.CLIENT)
public final class FissionColorHandlers {

    private FissionColorHandlers() {
    }

    /**
     * Only adds the two listeners; the handlers themselves are registered later, when the game
     * posts each colour event.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(FissionColorHandlers::onBlockColors);
        modBus.addListener(FissionColorHandlers::onItemColors);
    }

    private static void onBlockColors(RegisterColorHandlersEvent.Block event) {
        // Each map pairs a component type with a block supplier; getTintColor is passed as a
        // method reference so the colour is fetched on every lookup.
        PhoenixAPI.FISSION_FUEL_RODS.forEach((type, block) -> {
            registerBlock(event, block, type::getTintColor);
        });
        PhoenixAPI.FISSION_COOLERS.forEach((type, block) -> {
            registerBlock(event, block, type::getTintColor);
        });
        PhoenixAPI.FISSION_MODERATORS.forEach((type, block) -> {
            registerBlock(event, block, type::getTintColor);
        });
        PhoenixAPI.FISSION_BLANKETS.forEach((type, block) -> {
            registerBlock(event, block, type::getTintColor);
        });
    }

    private static void onItemColors(RegisterColorHandlersEvent.Item event) {
        // Walks the same four maps as onBlockColors, so each block's item takes the same tint as
        // the placed block.
        PhoenixAPI.FISSION_FUEL_RODS.forEach((type, block) -> {
            registerItem(event, block, type::getTintColor);
        });
        PhoenixAPI.FISSION_COOLERS.forEach((type, block) -> {
            registerItem(event, block, type::getTintColor);
        });
        PhoenixAPI.FISSION_MODERATORS.forEach((type, block) -> {
            registerItem(event, block, type::getTintColor);
        });
        PhoenixAPI.FISSION_BLANKETS.forEach((type, block) -> {
            registerItem(event, block, type::getTintColor);
        });
    }

    private static void registerBlock(RegisterColorHandlersEvent.Block event,
                                      Supplier<? extends Block> block,
                                      IntSupplier tint) {
        // The supplier is resolved during the event; a null block gets no handler and is skipped.
        var b = block.get();
        if (b != null) {
            // The mask keeps only the RGB bits, so 0xFF3366CC becomes 0x3366CC; the tint index is
            // ignored, so every tinted face gets the same colour.
            event.register((state, level, pos, index) -> tint.getAsInt() & 0xFFFFFF, b);
        }
    }

    private static void registerItem(RegisterColorHandlersEvent.Item event,
                                     Supplier<? extends Block> block,
                                     IntSupplier tint) {
        var b = block.get();
        if (b != null) {
            // Same masking as for blocks, with the item's tint index ignored as well.
            event.register((stack, index) -> tint.getAsInt() & 0xFFFFFF, b);
        }
    }
}
