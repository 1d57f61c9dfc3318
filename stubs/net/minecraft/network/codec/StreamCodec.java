// Stand-in for Minecraft.
package net.minecraft.network.codec;

import java.util.function.*;

public interface StreamCodec<B, V> {
    V decode(B buf);
    void encode(B buf, V value);
    /**
     * Takes BiConsumer and Function; Minecraft takes its own encoder and decoder interfaces.
     */
    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buf) { return decoder.apply(buf); }
            @Override
            public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }
    @SuppressWarnings("unchecked")
    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> f) {
        return fields(a -> f.apply((T1) a[0]), c1, g1);
    }
    @SuppressWarnings("unchecked")
    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> f) {
        return fields(a -> f.apply((T1) a[0], (T2) a[1]), c1, g1, c2, g2);
    }
    @SuppressWarnings("unchecked")
    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            Function3<T1, T2, T3, C> f) {
        return fields(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2]), c1, g1, c2, g2, c3, g3);
    }
    @SuppressWarnings("unchecked")
    static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            StreamCodec<? super B, T6> c6, Function<C, T6> g6, Function6<T1, T2, T3, T4, T5, T6, C> f) {
        return fields(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]),
                c1, g1, c2, g2, c3, g3, c4, g4, c5, g5, c6, g6);
    }
    /** Codecs and getters in pairs: each field is encoded, and decoded, in that order. */
    @SuppressWarnings("unchecked")
    private static <B, C> StreamCodec<B, C> fields(Function<Object[], C> constructor, Object... pairs) {
        return of((buf, value) -> {
            for (int i = 0; i < pairs.length; i += 2) {
                ((StreamCodec<B, Object>) pairs[i]).encode(buf, ((Function<C, Object>) pairs[i + 1]).apply(value));
            }
        }, buf -> {
            Object[] decoded = new Object[pairs.length / 2];
            for (int i = 0; i < pairs.length; i += 2) {
                decoded[i / 2] = ((StreamCodec<B, Object>) pairs[i]).decode(buf);
            }
            return constructor.apply(decoded);
        });
    }
    /**
     * Minecraft uses the Function3 and Function6 of DataFixerUpper instead.
     */
    interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    interface Function6<A, B, C, D, E, F, R> { R apply(A a, B b, C c, D d, E e, F f); }
}
