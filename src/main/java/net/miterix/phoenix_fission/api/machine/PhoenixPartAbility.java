package net.miterix.phoenix_fission.api.machine;

import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;

/**
 * Part abilities of the mod's hatches, matched by the reactor patterns.
 */
public final class PhoenixPartAbility {

    private PhoenixPartAbility() { /* constants only */ }

    /** SCRAM hatches: a redstone signal halts the reactor. */
    public static final PartAbility FISSION_SCRAM = new PartAbility("fission_scram");
    /** Stability sensors: emit redstone from the reactor's state. */
    public static final PartAbility FISSION_SENSOR = new PartAbility("fission_sensor");
}
