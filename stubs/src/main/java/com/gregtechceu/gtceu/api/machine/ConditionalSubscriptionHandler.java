// Stand-in for GregTech CEu (conditional tick subscription): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;

/** Runs a tick every server tick (a Level ticker) while the condition holds. */
public class ConditionalSubscriptionHandler {
    private final MetaMachine machine;
    private final Runnable tick;
    private final BooleanSupplier condition;
    private Runnable ticker;
    private Level subscribed;

    public ConditionalSubscriptionHandler(MetaMachine machine, Runnable tick, BooleanSupplier condition) {
        this.machine = machine;
        this.tick = tick;
        this.condition = condition;
        machine.subscriptions.add(this);
    }

    /** Subscribes or unsubscribes after the condition may have changed. */
    public void updateSubscription() {
        Level level = machine.getLevel();
        boolean want = level != null && !level.isClientSide && !machine.isRemoved() && condition.getAsBoolean();
        if (want && ticker == null) {
            ticker = this::run;
            subscribed = level;
            level.addTicker(ticker);
        } else if (!want) {
            unsubscribe();
        }
    }

    public boolean isSubscribed() { return ticker != null; }

    public void unsubscribe() {
        if (ticker != null) subscribed.removeTicker(ticker);
        ticker = null;
        subscribed = null;
    }

    private void run() {
        if (machine.isRemoved() || !condition.getAsBoolean()) {
            unsubscribe();
            return;
        }
        tick.run();
    }
}
