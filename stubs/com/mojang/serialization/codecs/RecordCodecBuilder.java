// Stand-in for DataFixerUpper's RecordCodecBuilder: one record field, and a map codec built from five.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private F read(Map<String, Object> map) {
        return codec.decode(map);
    }

    private void write(O value, Map<String, Object> map) {
        codec.encode(getter.apply(value), map);
    }

    public static final class Instance<O> {
        /**
         * This stub groups exactly five fields, where DataFixerUpper's Instance.group takes from
         * one to sixteen.
         */
        public <A, B, C, D, E> Group<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new Group<>(a, b, c, d, e);
        }
    }

    public record Group<O, A, B, C, D, E>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
            RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
        public MapCodec<O> apply(Instance<O> instance, Function5<A, B, C, D, E, O> constructor) {
            return new MapCodec<>() {
                @Override
                public void encode(O value, Map<String, Object> map) {
                    a.write(value, map);
                    b.write(value, map);
                    c.write(value, map);
                    d.write(value, map);
                    e.write(value, map);
                }

                @Override
                public O decode(Map<String, Object> map) {
                    return constructor.apply(a.read(map), b.read(map), c.read(map), d.read(map), e.read(map));
                }
            };
        }
    }

    public interface Function5<A, B, C, D, E, R> {
        R apply(A a, B b, C c, D d, E e);
    }
}
