// Stand-in for the game's ByteBufCodecs.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Prefixes a four-byte int length, unlike the game, which writes a capped var-int length.
        buf.writeInt(bytes.length).writeBytes(bytes);
    }, buf -> buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString());

    /** Sends the value in its codec's (JSON) form. */
    public static <B extends ByteBuf, T> StreamCodec<B, T> fromCodec(Codec<T> codec) {
        return StreamCodec.of((buf, v) -> STRING_UTF8.encode(buf, codec.encode(v).toString()),
                buf -> codec.decode(JsonParser.parseString(STRING_UTF8.decode(buf))));
    }
}
