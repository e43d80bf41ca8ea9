// Stand-in for ModularUI (IntSyncValue): plain working replacement, not the real library.
package brachy.modularui.value.sync;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

/**
 * An int synced between the server's getter/setter and the client's widget. Client and server
 * share one process here, so a client write reaches the setter at once, when allowC2S is set.
 */
public class IntSyncValue {
    private final IntSupplier getter;
    private final IntConsumer setter;
    private boolean allowC2S;

    public IntSyncValue(IntSupplier getter, IntConsumer setter) {
        this.getter = getter;
        this.setter = setter;
    }

    /** Lets the client write the value to the server. */
    public IntSyncValue allowC2S() {
        allowC2S = true;
        return this;
    }

    public int getIntValue() { return getter.getAsInt(); }

    /** A client write: refused unless allowC2S. */
    public void setIntValue(int value) {
        if (!allowC2S) throw new IllegalStateException("client may not write this value (no allowC2S)");
        setter.accept(value);
    }
}
