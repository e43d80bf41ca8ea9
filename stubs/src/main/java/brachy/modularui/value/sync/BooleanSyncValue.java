// Stand-in for ModularUI (BooleanSyncValue): plain working replacement, not the real library.
package brachy.modularui.value.sync;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import java.util.function.BooleanSupplier;

/** A boolean synced like {@link IntSyncValue}. */
public class BooleanSyncValue {
    private final BooleanSupplier getter;
    private final BooleanConsumer setter;
    private boolean allowC2S;

    public BooleanSyncValue(BooleanSupplier getter, BooleanConsumer setter) {
        this.getter = getter;
        this.setter = setter;
    }

    public BooleanSyncValue allowC2S() {
        allowC2S = true;
        return this;
    }

    public boolean getBoolValue() { return getter.getAsBoolean(); }

    public void setBoolValue(boolean value) {
        if (!allowC2S) throw new IllegalStateException("client may not write this value (no allowC2S)");
        setter.accept(value);
    }
}
