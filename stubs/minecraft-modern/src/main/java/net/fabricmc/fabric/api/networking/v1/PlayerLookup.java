// Stand-in for Fabric API's PlayerLookup: only the members the mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import standin.Net;

public final class PlayerLookup {
    private PlayerLookup() {}

    /** The players whose clients keep a copy of the entity. */
    public static Collection<ServerPlayer> tracking(Entity entity) { return Net.tracking(entity); }
}
