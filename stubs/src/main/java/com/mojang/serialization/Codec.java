// Stand-in for com.mojang.serialization.Codec (DataFixerUpper), JSON only.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<Float> FLOAT = of(JsonPrimitive::new, JsonElement::getAsFloat);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);

    /** Host: the value as JSON. */
    JsonElement write(A value);

    /** Host: the value from JSON. */
    A read(JsonElement json);

    /**
     * There is no DataResult here: errors from the two functions propagate as exceptions, whereas
     * DataFixerUpper codecs report them in a DataResult.
     */
    static <A> Codec<A> of(Function<A, JsonElement> write, Function<JsonElement, A> read) {
        return new Codec<>() {
            public JsonElement write(A value) { return write.apply(value); }
            public A read(JsonElement json) { return read.apply(json); }
        };
    }

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
}
