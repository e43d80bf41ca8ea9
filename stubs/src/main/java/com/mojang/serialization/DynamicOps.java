// Stand-in for DataFixerUpper (DynamicOps): plain working replacement, not the real library.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** How a format (such as NBT) builds and reads numbers, strings, lists and string-keyed maps. */
public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    DataResult<Number> getNumberValue(T input);

    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createList(List<T> values);

    DataResult<List<T>> getList(T input);

    T createMap(Map<String, T> values);

    DataResult<Map<String, T>> getMap(T input);

    default T createInt(int v) { return createNumeric(v); }
}
