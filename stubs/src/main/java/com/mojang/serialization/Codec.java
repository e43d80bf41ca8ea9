// Stand-in for DataFixerUpper (Codec): plain working replacement, not the real library.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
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

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    var r = self.encode(a, ops);
                    // Stops at the first failing element with no partial result; DataFixerUpper's
                    // list codec encodes the rest and keeps a partial one.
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
                        // Same here: DataFixerUpper decodes every element and returns the good
                        // ones as a partial result.
                        if (r.isError()) return DataResult.error(() -> r.error().get());
                        out.add(r.getOrThrow());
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
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops) { return DataResult.success(ops.createString(input)); }

        public <T> DataResult<String> decode(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    };
}
