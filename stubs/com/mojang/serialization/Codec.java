// Stand-in for DataFixerUpper's Codec: a value encodes to plain Java data (maps, numbers, strings).
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of(value -> value, encoded -> (Integer) encoded);

    Object encode(A value);

    A decode(Object encoded);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object encoded) {
                return decoder.apply(encoded);
            }
        };
    }

    /** A missing key decodes to the default. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, Map<String, Object> map) {
                // This stub always writes the key; DataFixerUpper's optionalFieldOf leaves it out
                // when the value equals the default.
                map.put(name, Codec.this.encode(value));
            }

            @Override
            public A decode(Map<String, Object> map) {
                return map.containsKey(name) ? Codec.this.decode(map.get(name)) : defaultValue;
            }
        };
    }
}
