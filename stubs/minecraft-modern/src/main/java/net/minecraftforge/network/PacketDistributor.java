// Stand-in for Forge's PacketDistributor (who a packet goes to): only the members the mod calls.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import standin.Net;

/**
 * Turns the argument into a PacketTarget: PLAYER gives one player, TRACKING_ENTITY gives those
 * Net.tracking returns, and SERVER gives only the server flag.
 */
public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> new PacketTarget(List.of(p), false));
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> new PacketTarget(Net.tracking(e), false));
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(v -> new PacketTarget(List.of(), true));

    private final Function<T, PacketTarget> target;

    private PacketDistributor(Function<T, PacketTarget> target) { this.target = target; }

    public PacketTarget with(T arg) { return target.apply(arg); }
    public PacketTarget noArg() { return target.apply(null); }

    public record PacketTarget(List<ServerPlayer> players, boolean toServer) {}
}
