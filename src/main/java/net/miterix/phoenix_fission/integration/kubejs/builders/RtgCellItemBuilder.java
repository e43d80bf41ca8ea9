/*
 * Builds an RTG cell item from KubeJS with a configurable output and lifespan, defaulting to 8
 * EU/t for 3,600 seconds.
 */
package net.miterix.phoenix_fission.integration.kubejs.builders;

import dev.latvian.mods.kubejs.item.ItemBuilder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.miterix.phoenix_fission.api.item.RtgCellItem;

/**
 * Registers an RTG cell — an item that slots into an RTG Array.
 */
public class RtgCellItemBuilder extends ItemBuilder {
    public transient long euPerTick = 8L;
    public transient int lifespanSeconds = 3_600;

    public RtgCellItemBuilder(ResourceLocation id) {
        super(id);
    }

    @Override
    public Item createObject() {
        // Both values are raised to at least 1, so zero or negative settings give 1 EU/t or a
        // one-second life.
        return new RtgCellItem(createItemProperties(), Math.max(1L, euPerTick),
                Math.max(1, lifespanSeconds));
    }

    public RtgCellItemBuilder euPerTick(long euPerTick)
    { this.euPerTick = euPerTick; return this; }

    public RtgCellItemBuilder lifespanSeconds(int lifespanSeconds)
    { this.lifespanSeconds = lifespanSeconds; return this; }
}
