/*
 * Records who owns a present as a UUID plus a name captured when the record is made. CODEC writes
 * it to saved data and STREAM_CODEC sends it to clients. Ownership checks use only the UUID.
 */
package com.ralrorix.roleplaycraft.present;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;

/** Owner of a present: a snapshot of the player's UUID + name. */
public record PresentOwner(UUID id, String name) {
    public static final Codec<PresentOwner> CODEC = RecordCodecBuilder.create(i -> i.group(
            UUIDUtil.CODEC.fieldOf("id").forGetter(PresentOwner::id),
            Codec.STRING.fieldOf("name").forGetter(PresentOwner::name)
    ).apply(i, PresentOwner::new));

    public static final StreamCodec<ByteBuf, PresentOwner> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, PresentOwner::id,
            ByteBufCodecs.STRING_UTF8, PresentOwner::name,
            PresentOwner::new
    );

    public static PresentOwner of(Player player) {
        // The name is read once here and never refreshed later.
        return new PresentOwner(player.getUUID(), player.getGameProfile().name());
    }

    public boolean is(Player player) {
        // The stored name is ignored here, so a player who has been renamed still matches.
        return id.equals(player.getUUID());
    }
}
