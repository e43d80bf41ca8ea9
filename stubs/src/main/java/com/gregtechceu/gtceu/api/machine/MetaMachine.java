// Stand-in for GregTech CEu (machine block entity): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine;

import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.PanelSyncManager;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.sync_system.SyncDataHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public class MetaMachine extends BlockEntity {
    private final MachineDefinition definition;
    private final SyncDataHolder syncDataHolder = new SyncDataHolder(this);
    final List<ConditionalSubscriptionHandler> subscriptions = new ArrayList<>();
    private Direction frontFacing = Direction.NORTH;

    public MetaMachine(BlockEntityCreationInfo info) {
        super(info.pos(), info.state());
        this.definition = info.definition();
        if (info.level() != null) setLevel(info.level());
    }

    public MachineDefinition getDefinition() { return definition; }

    public Direction getFrontFacing() { return frontFacing; }

    public void setFrontFacing(Direction facing) { this.frontFacing = facing; }

    public boolean isFlipped() { return false; }

    /** No per-machine offset here: the level's game time. */
    public long getOffsetTimer() {
        return getLevel() == null ? 0 : getLevel().getGameTime();
    }

    public boolean isRemote() {
        return getLevel() != null && getLevel().isClientSide;
    }

    public SyncDataHolder getSyncDataHolder() { return syncDataHolder; }

    public void onLoad() {
        for (var s : new ArrayList<>(subscriptions)) s.updateSubscription();
    }

    public void onUnload() {
        for (var s : new ArrayList<>(subscriptions)) s.unsubscribe();
    }

    @Override
    public void setRemoved() {
        boolean wasRemoved = isRemoved();
        super.setRemoved();
        if (!wasRemoved) onUnload();
    }

    /** The redstone strength the machine emits by its given face; the level reads it live. */
    public int getOutputSignal(@Nullable Direction side) { return 0; }

    public boolean canConnectRedstone(Direction side) { return false; }

    /** The stand-in level reads signals live, so the neighbours need no notice of a change. */
    public void updateSignal() {}

    /** The machine's screen; a machine without one returns null. */
    public ModularPanel<?> buildUI(PosGuiData guiData, PanelSyncManager syncManager, UISettings settings) {
        return null;
    }
}
