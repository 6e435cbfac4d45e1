// Stand-in for DataFixerUpper's Codec (a value to and from its saved form, here JSON): only the members the mod calls, and those the stand-in game saves with.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Double> DOUBLE = of(JsonPrimitive::new, JsonElement::getAsDouble);
    Codec<Float> FLOAT = of(JsonPrimitive::new, JsonElement::getAsFloat);

    JsonElement encode(A value);

    A decode(JsonElement saved);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
            @Override public A decode(JsonElement saved) { return decoder.apply(saved); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray out = new JsonArray();
            for (A a : list) out.add(encode(a));
            return out;
        }, saved -> {
            List<A> out = new ArrayList<>();
            for (JsonElement e : saved.getAsJsonArray()) out.add(decode(e));
            return out;
        });
    }
}
