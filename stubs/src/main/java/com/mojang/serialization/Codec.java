// Stand-in for DataFixerUpper (Codec): plain working replacement, not the real library.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/** Turns an A into a T of any format and back. */
public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops);

    <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return encode(value, ops); }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input); }

    default <S> Codec<S> comapFlatMap(Function<? super A, DataResult<S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops) { return self.encode(from.apply(input), ops); }

            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) { return self.decode(ops, input).flatMap(to); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    var r = self.encode(a, ops);
                    if (r.isError()) return DataResult.error(() -> r.error().get());
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }

            public <T> DataResult<List<A>> decode(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    List<A> out = new ArrayList<>();
                    for (T t : list) {
                        var r = self.decode(ops, t);
                        if (r.isError()) return DataResult.error(() -> r.error().get());
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return self.encode(input, ops).map(t -> { out.put(name, t); return out; });
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                T t = in.get(name);
                if (t == null) return DataResult.error(() -> "No key " + name + " in " + in.keySet());
                return self.decode(ops, t).mapError(e -> name + ": " + e);
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
                return input.isPresent() ? field.encode(input.get(), ops, out) : DataResult.success(out);
            }

            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) {
                return in.containsKey(name) ? field.decode(ops, in).map(Optional::of) : DataResult.success(Optional.empty());
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> a.equals(defaultValue) ? Optional.empty() : Optional.of(a));
    }

    /** A map whose keys encode to strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops) {
                Map<String, T> out = new LinkedHashMap<>();
                for (var e : input.entrySet()) {
                    var k = keyCodec.encode(e.getKey(), ops).flatMap(ops::getStringValue);
                    var v = valueCodec.encode(e.getValue(), ops);
                    if (k.isError() || v.isError()) return DataResult.error(() -> "Bad map entry " + e);
                    out.put(k.getOrThrow(), v.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Map<K, V>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(in -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (var e : in.entrySet()) {
                        var k = keyCodec.decode(ops, ops.createString(e.getKey()));
                        var v = valueCodec.decode(ops, e.getValue());
                        if (k.isError() || v.isError()) return DataResult.error(() -> "Bad map entry " + e.getKey());
                        out.put(k.getOrThrow(), v.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    static <A> Codec<A> number(Function<Number, A> read, Function<A, Number> write) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops) { return DataResult.success(ops.createNumeric(write.apply(input))); }

            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(read); }
        };
    }

    Codec<Integer> INT = number(Number::intValue, i -> i);
    Codec<Long> LONG = number(Number::longValue, l -> l);
    Codec<Float> FLOAT = number(Number::floatValue, f -> f);
    Codec<Double> DOUBLE = number(Number::doubleValue, d -> d);
    Codec<Byte> BYTE = number(Number::byteValue, b -> b);
    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops) { return DataResult.success(ops.createBoolean(input)); }

        public <T> DataResult<Boolean> decode(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
    };
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops) { return DataResult.success(ops.createString(input)); }

        public <T> DataResult<String> decode(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    };
}
