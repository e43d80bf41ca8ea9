// Stand-in for GregTech CEu (a multiblock's energy hatches as one container): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.capability;

import java.util.ArrayList;
import java.util.List;

/** Adds go to the output (dynamo) hatches first, draws come from the input hatches first. */
public class EnergyContainerList implements IEnergyContainer {
    private final List<IEnergyContainer> inputs, outputs;

    public EnergyContainerList(List<? extends IEnergyContainer> inputs, List<? extends IEnergyContainer> outputs) {
        this.inputs = List.copyOf(inputs);
        this.outputs = List.copyOf(outputs);
    }

    private List<IEnergyContainer> order(boolean adding) {
        var all = new ArrayList<IEnergyContainer>(adding ? outputs : inputs);
        all.addAll(adding ? inputs : outputs);
        return all;
    }

    @Override
    public long getEnergyStored() {
        long n = 0;
        for (var c : order(true)) n += c.getEnergyStored();
        return n;
    }

    @Override
    public long getEnergyCapacity() {
        long n = 0;
        for (var c : order(true)) n += c.getEnergyCapacity();
        return n;
    }

    @Override
    public long changeEnergy(long delta) {
        long done = 0;
        for (var c : order(delta > 0)) {
            if (done == delta) break;
            done += c.changeEnergy(delta - done);
        }
        return done;
    }

    @Override
    public long getInputVoltage() {
        return inputs.stream().mapToLong(IEnergyContainer::getInputVoltage).max().orElse(0);
    }
}
