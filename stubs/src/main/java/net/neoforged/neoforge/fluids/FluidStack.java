// Stand-in for NeoForge (FluidStack): plain working replacement, not the real library.
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** A fluid and an amount in mB. */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    /** {id, amount}. */
    public static final Codec<FluidStack> CODEC = new MapCodec<FluidStack>() {
        @Override
        public <T> DataResult<Map<String, T>> encode(FluidStack s, DynamicOps<T> ops, Map<String, T> out) {
            out.put("id", ops.createString(String.valueOf(BuiltInRegistries.FLUID.getKey(s.getFluid()))));
            out.put("amount", ops.createInt(s.getAmount()));
            return DataResult.success(out);
        }

        @Override
        public <T> DataResult<FluidStack> decode(DynamicOps<T> ops, Map<String, T> in) {
            return BuiltInRegistries.FLUID.byNameCodec().fieldOf("id").decode(ops, in).flatMap(f ->
                    Codec.INT.fieldOf("amount").decode(ops, in).map(a -> new FluidStack(f, a)));
        }
    }.codec();

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid == null ? Fluids.EMPTY : fluid;
        this.amount = amount;
    }

    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }

    public boolean is(Fluid other) { return getFluid() == other; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    public void setAmount(int amount) { if (this != EMPTY) this.amount = amount; }

    public void grow(int n) { setAmount(amount + n); }

    public void shrink(int n) { setAmount(amount - n); }

    public boolean isEmpty() { return this == EMPTY || fluid == Fluids.EMPTY || amount <= 0; }

    public FluidStack copy() { return copyWithAmount(amount); }

    public FluidStack copyWithAmount(int amount) { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }

    public Component getHoverName() {
        var id = BuiltInRegistries.FLUID.getKey(getFluid());
        return Component.translatable(id == null ? "fluid.unregistered" : id.toLanguageKey("fluid_type"));
    }

    public static boolean isSameFluid(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid(); }

    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) { return isSameFluid(a, b); }

    public static boolean matches(FluidStack a, FluidStack b) { return isSameFluid(a, b) && a.getAmount() == b.getAmount(); }

    @Override
    public String toString() { return getAmount() + " mB " + getFluid(); }
}
