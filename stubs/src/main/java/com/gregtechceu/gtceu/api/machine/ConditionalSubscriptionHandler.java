// Stand-in for GregTech CEu (conditional tick subscription): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;

/** Runs a tick every server tick (a Level ticker) while the condition holds. */
public class ConditionalSubscriptionHandler {
    private final MetaMachine machine;
    private final Runnable tick;
    private final BooleanSupplier condition;
    private final Runnable ticker = this::run;
    private Level subscribed;

    public ConditionalSubscriptionHandler(MetaMachine machine, Runnable tick, BooleanSupplier condition) {
        this.machine = machine;
        this.tick = tick;
        this.condition = condition;
        machine.subscriptions.add(this);
    }

    public void updateSubscription() {
        Level level = machine.getLevel();
        if (level == null || level.isClientSide || machine.isRemoved() || !condition.getAsBoolean()) unsubscribe();
        else if (subscribed == null) (subscribed = level).addTicker(ticker);
    }

    public void unsubscribe() {
        if (subscribed != null) subscribed.removeTicker(ticker);
        subscribed = null;
    }

    private void run() {
        if (machine.isRemoved() || !condition.getAsBoolean()) unsubscribe();
        else tick.run();
    }
}
