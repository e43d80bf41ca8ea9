// Stand-in for ModularUI (IntSyncValue): plain working replacement, not the real library.
package brachy.modularui.value.sync;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

/** Client and server share one process, so a client write reaches the setter at once. */
public class IntSyncValue {
    private final IntSupplier getter;
    private final IntConsumer setter;

    public IntSyncValue(IntSupplier getter, IntConsumer setter) {
        this.getter = getter;
        this.setter = setter;
    }

    public IntSyncValue allowC2S() { return this; }

    public int getIntValue() { return getter.getAsInt(); }

    public void setIntValue(int value) { setter.accept(value); }
}
