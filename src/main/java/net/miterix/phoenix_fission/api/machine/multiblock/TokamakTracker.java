package net.miterix.phoenix_fission.api.machine.multiblock;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Static registry of {@link FusionReactorMachine} instances. Entries are held weakly, so
 * controllers that are garbage collected drop out on their own.
 */
public final class TokamakTracker {

    /**
     * The set is backed by a WeakHashMap and is not synchronized.
     */
    private static final Set<FusionReactorMachine> ALL = Collections.newSetFromMap(new WeakHashMap<>());

    private TokamakTracker() {}

    public static void add(FusionReactorMachine machine) {
        ALL.add(machine);
    }

    public static void remove(FusionReactorMachine machine) {
        ALL.remove(machine);
    }

    /** All currently tracked machines. */
    public static Set<FusionReactorMachine> all() {
        // This returns the live set, not a copy. Adding or removing machines while iterating over
        // it fails.
        return ALL;
    }
}
