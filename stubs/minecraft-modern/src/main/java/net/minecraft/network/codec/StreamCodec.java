// Stand-in for Minecraft's StreamCodec (writes and reads a value on a buffer): only the members the mod calls.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> ofMember(MemberEncoder<B, V> encoder, Decoder<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B buf) { return decoder.decode(buf); }
            public void encode(B buf, V value) { encoder.encode(value, buf); }
        };
    }

    interface MemberEncoder<B, V> { void encode(V value, B buf); }

    interface Decoder<B, V> { V decode(B buf); }
}
