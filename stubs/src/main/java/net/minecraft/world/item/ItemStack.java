// Stand-in for Minecraft (ItemStack): plain working replacement, not the real library.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

/** An item with a count and a damage value (the only data component the mod uses). */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /** {id, count, damage}; damage is left out when zero. */
    public static final Codec<ItemStack> CODEC = new MapCodec<ItemStack>() {
        @Override
        public <T> DataResult<Map<String, T>> encode(ItemStack s, DynamicOps<T> ops, Map<String, T> out) {
            out.put("id", ops.createString(String.valueOf(BuiltInRegistries.ITEM.getKey(s.getItem()))));
            out.put("count", ops.createInt(s.getCount()));
            if (s.damage != 0) out.put("damage", ops.createInt(s.damage));
            return DataResult.success(out);
        }

        @Override
        public <T> DataResult<ItemStack> decode(DynamicOps<T> ops, Map<String, T> in) {
            // Here the count field is required and any int is accepted. The game's codec instead
            // defaults a missing count to 1 and limits it to 1 through 99. It also stores damage
            // inside a components map, not as a top-level damage field.
            return BuiltInRegistries.ITEM.byNameCodec().decode(ops, in.get("id")).flatMap(item ->
                    Codec.INT.decode(ops, in.get("count")).flatMap(count ->
                            (in.containsKey("damage") ? Codec.INT.decode(ops, in.get("damage")) : DataResult.success(0)).map(damage -> {
                                ItemStack s = new ItemStack(item, count);
                                s.setDamageValue(damage);
                                return s;
                            })));
        }
    }.codec();

    private final Item item;
    private int count, damage;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? Items.AIR : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }

    public void shrink(int n) { setCount(count - n); }

    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int damage) { if (this != EMPTY) this.damage = Math.max(0, Math.min(damage, getMaxDamage())); }

    public int getMaxDamage() { return getItem().getMaxDamage(); }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, n);
        s.damage = damage;
        return s;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && a.damage == b.damage;
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
