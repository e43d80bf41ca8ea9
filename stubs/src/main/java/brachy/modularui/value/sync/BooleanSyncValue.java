// Stand-in for ModularUI (BooleanSyncValue): plain working replacement, not the real library.
package brachy.modularui.value.sync;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import java.util.function.BooleanSupplier;

/** Client and server share one process, so a client write reaches the setter at once. */
public class BooleanSyncValue {
    private final BooleanSupplier getter;
    private final BooleanConsumer setter;

    public BooleanSyncValue(BooleanSupplier getter, BooleanConsumer setter) {
        this.getter = getter;
        this.setter = setter;
    }

    public BooleanSyncValue allowC2S() { return this; }

    public boolean getBoolValue() { return getter.getAsBoolean(); }

    public void setBoolValue(boolean value) { setter.accept(value); }
}
