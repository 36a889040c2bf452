// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (DataFixerUpper): records as JSON objects.
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {
        /**
         * Only the seven-field group exists here; DataFixerUpper offers groups of one to sixteen
         * fields.
         */
        public <F1, F2, F3, F4, F5, F6, F7> P7<O, F1, F2, F3, F4, F5, F6, F7> group(RecordCodecBuilder<O, F1> f1,
                RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7) {
            return new P7<>(List.of(f1, f2, f3, f4, f5, f6, f7));
        }
    }

    public interface Function7<A, B, C, D, E, F, G, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g);
    }

    public record P7<O, F1, F2, F3, F4, F5, F6, F7>(List<RecordCodecBuilder<O, ?>> fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function7<F1, F2, F3, F4, F5, F6, F7, O> function) {
            return Codec.of(value -> {
                JsonObject json = new JsonObject();
                for (RecordCodecBuilder<O, ?> f : fields) json.add(f.field.name(), f.write(value));
                return json;
            }, json -> {
                // A field missing from the object reaches its codec as null, with none of
                // DataFixerUpper's error results.
                Object[] values = fields.stream().map(f -> f.field.codec().read(json.getAsJsonObject().get(f.field.name()))).toArray();
                return function.apply((F1) values[0], (F2) values[1], (F3) values[2], (F4) values[3], (F5) values[4], (F6) values[5], (F7) values[6]);
            });
        }
    }

    private com.google.gson.JsonElement write(O value) { return field.codec().write(getter.apply(value)); }
}
