package net.miterix.phoenix_fission.api.machine.multiblock;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.machine.ConditionalSubscriptionHandler;
import com.gregtechceu.gtceu.api.machine.mui.MachineUIPanel;
import com.gregtechceu.gtceu.api.machine.mui.MachineUIPanelBuilder;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;
import com.gregtechceu.gtceu.api.sync_system.annotations.SyncToClient;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.miterix.phoenix_fission.api.item.RtgCellItem;
import net.miterix.phoenix_fission.client.gui.CanvasWidget;
import net.miterix.phoenix_fission.client.gui.FissionPanelUi;
import net.miterix.phoenix_fission.client.gui.FissionTabbedScreen;
import net.miterix.phoenix_fission.client.gui.RtgGraphsPage;
import net.miterix.phoenix_fission.client.gui.RtgHistory;
import net.miterix.phoenix_fission.client.gui.RtgHud;
import net.miterix.phoenix_fission.configs.PhoenixFissionConfigs;

/**
 * The RTG Cell Array: while formed and enabled, every intact RTG cell in its input hatches
 * passively generates EU each tick. Once per second each such cell loses one durability point
 * and the cell info list ("id|remaining-durability|max-durability|euPerTick" lines) is rebuilt.
 */
public class RtgArrayMachine extends WorkableElectricMultiblockMachine {

    /**
     * EU added in the last tick, after the multiplier.
     */
    @SyncToClient
    @Getter
    private long generatedEUt = 0;

    /**
     * Number of cells that generated in the last tick.
     */
    @SyncToClient
    @Getter
    private int activeCells = 0;

    /** "id|remaining-durability|max-durability|euPerTick" lines for the active cells. */
    @SyncToClient
    @Getter
    private List<String> cellInfo = new ArrayList<>();

    // Panel size.
    public static final int UI_WIDTH = 198;
    public static final int UI_HEIGHT = 190;

    /**
     * Ticking runs only while the structure is formed. The subscription is re-evaluated whenever
     * the structure forms or breaks.
     */
    private final ConditionalSubscriptionHandler tickHandler =
            new ConditionalSubscriptionHandler(this, this::tickCells, this::isFormed);

    public RtgArrayMachine(BlockEntityCreationInfo info, Object... args) {
        super(info);
    }

    @Override
    public void formStructure(String substructureName) {
        super.formStructure(substructureName);
        tickHandler.updateSubscription();
    }

    @Override
    public void invalidateStructure(String substructureName) {
        super.invalidateStructure(substructureName);
        generatedEUt = 0;
        activeCells = 0;
        cellInfo = new ArrayList<>();
        getSyncDataHolder().markClientSyncFieldDirty("generatedEUt");
        getSyncDataHolder().markClientSyncFieldDirty("activeCells");
        getSyncDataHolder().markClientSyncFieldDirty("cellInfo");
        tickHandler.updateSubscription();
    }

    /** Called every tick while the structure is formed. */
    private void tickCells() {
        // Generation and damage happen on the server only.
        if (getLevel() == null || getLevel().isClientSide || !isFormed()) return;
        if (!isWorkingEnabled()) {
            // Stopped: no generation. Damage and the info list keep their last state.
            generatedEUt = 0;
            activeCells = 0;
            getSyncDataHolder().markClientSyncFieldDirty("generatedEUt");
            getSyncDataHolder().markClientSyncFieldDirty("activeCells");
            return;
        }
        // Once per second every functional cell in the input hatches loses one durability point.
        boolean tickDamage = getOffsetTimer() % 20 == 0;
        long total = 0;
        int cells = 0;
        // The list exists only on damage ticks. On other ticks it stays null and is never touched.
        List<String> info = tickDamage ? new ArrayList<>() : null;
        for (IRecipeHandler<?> handler : getCapabilitiesFlat(IO.IN, ItemRecipeCapability.CAP)) {
            if (!(handler instanceof IItemHandlerModifiable items)) continue;
            for (int slot = 0; slot < items.getSlots(); slot++) {
                ItemStack stack = items.getStackInSlot(slot);
                // Only cells with durability left generate. A cell one point from worn still
                // generates this tick and is worn afterwards.
                if (stack.getItem() instanceof RtgCellItem cell && stack.getDamageValue() < stack.getMaxDamage()) {
                    total += cell.getEuPerTick();
                    cells++;
                    if (tickDamage) {
                        // Write the damaged copy back through the setter so the hatch sees the change.
                        // A fully worn cell stays in place and simply stops running.
                        ItemStack damaged = stack.copy();
                        // A cell with max 1000 and damage 999 moves to 1000 here. Its info line
                        // then shows 0 remaining even though it counted this tick.
                        damaged.setDamageValue(damaged.getDamageValue() + 1);
                        items.setStackInSlot(slot, damaged);
                        // Format: "id|remaining-durability|max-durability|euPerTick".
                        info.add(BuiltInRegistries.ITEM.getKey(damaged.getItem()) + "|"
                                + (damaged.getMaxDamage() - damaged.getDamageValue()) + "|" + damaged.getMaxDamage()
                                + "|" + cell.getEuPerTick());
                    }
                }
            }
        }
        // Apply the configured EU multiplier (never negative), rounded down.
        total = (long) Math.floor(total * Math.max(0.0, PhoenixFissionConfigs.INSTANCE.fission.rtg.euMultiplier));
        if (total > 0) {
            getEnergyContainer().addEnergy(total);
        }
        // Counters sync every tick; the cell list only when it was rebuilt.
        generatedEUt = total;
        activeCells = cells;
        if (tickDamage) {
            cellInfo = info;
            getSyncDataHolder().markClientSyncFieldDirty("cellInfo");
        }
        getSyncDataHolder().markClientSyncFieldDirty("generatedEUt");
        getSyncDataHolder().markClientSyncFieldDirty("activeCells");
    }

    // The tabbed screens are built client-side from the synced counters.
    @Override
    public ModularPanel<?> buildUI(PosGuiData guiData, PanelSyncManager syncManager, UISettings uiSettings) {
        // The history and the tabbed screen are built only on the client. The server's panel
        // carries just the inventory.
        boolean onClient = getLevel() != null && getLevel().isClientSide;
        FissionTabbedScreen tabbed = null;
        if (onClient) {
            RtgHistory history = new RtgHistory();
            tabbed = new FissionTabbedScreen(List.of(
                    new FissionTabbedScreen.Tab("H", new RtgHud(this, history)),
                    new FissionTabbedScreen.Tab("~", new RtgGraphsPage(this, history))));
        }
        final FissionTabbedScreen finalTabbed = tabbed;
        MachineUIPanel panel = MachineUIPanelBuilder
                .panelBuilder(this)
                .attachInventory(false)
                .addTitleBar(false)
                .drawGTLogo(false)
                .mainContents(main -> {
                    if (finalTabbed != null) {
                        // The tabbed HUD fills the panel; the inventory is added alongside it.
                        main.child(new CanvasWidget(finalTabbed).size(UI_WIDTH, UI_HEIGHT));
                    }
                    FissionPanelUi.addInventory(main, UI_WIDTH, UI_HEIGHT);
                })
                .build(guiData, syncManager, uiSettings);
        // Styling is applied only when the tabbed screen was built.
        if (finalTabbed != null) FissionPanelUi.apply(panel, finalTabbed);
        return panel;
    }
}
