// Stand-in for Minecraft's FriendlyByteBuf (over a real netty ByteBuf): only the members the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.resources.Identifier;

/**
 * Wraps a netty ByteBuf, where Minecraft's FriendlyByteBuf extends it, so other ByteBuf methods
 * cannot be reached through it.
 */
public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public FriendlyByteBuf writeInt(int v) { buf.writeInt(v); return this; }
    public int readInt() { return buf.readInt(); }
    public FriendlyByteBuf writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public FriendlyByteBuf writeFloat(float v) { buf.writeFloat(v); return this; }
    public float readFloat() { return buf.readFloat(); }
    public int readableBytes() { return buf.readableBytes(); }
    public FriendlyByteBuf readBytes(byte[] dst) { buf.readBytes(dst); return this; }

    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) { buf.writeByte((v & 0x7F) | 0x80); v >>>= 7; }
        buf.writeByte(v);
        return this;
    }

    public int readVarInt() {
        int v = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            b = buf.readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }

    public FriendlyByteBuf writeByteArray(byte[] data) { writeVarInt(data.length); buf.writeBytes(data); return this; }

    public byte[] readByteArray() {
        int n = readVarInt();
        if (n > buf.readableBytes()) throw new IllegalStateException("ByteArray with size " + n + " is bigger than the buffer");
        byte[] data = new byte[n];
        buf.readBytes(data);
        return data;
    }

    public FriendlyByteBuf writeIdentifier(Identifier id) { return writeByteArray(id.toString().getBytes(StandardCharsets.UTF_8)); }
    /**
     * Parses with no length or character check; Minecraft rejects overlong or invalid identifiers.
     */
    public Identifier readIdentifier() { return Identifier.parse(new String(readByteArray(), StandardCharsets.UTF_8)); }
}
