// Stand-in for DynamX's RagdollEntity: a player's ragdoll, with the joints attached to it.
package fr.dynamx.common.entities;

import fr.dynamx.common.physics.joints.EntityJointsHandler;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class RagdollEntity extends Entity {
    private final EntityJointsHandler jointsHandler = new EntityJointsHandler();
    /** The player the ragdoll was spawned for. */
    public String player = "";

    public RagdollEntity(World world) {
        super(world);
        height = 0.6F;
    }

    public EntityJointsHandler getJointsHandler() {
        return jointsHandler;
    }

    @Override
    public void write(NBTTagCompound tag) {
        super.write(tag);
        tag.set("player", player);
    }

    @Override
    public void read(NBTTagCompound tag) {
        super.read(tag);
        player = (String) tag.get("player");
    }

    @Override
    public String describe() {
        return super.describe() + " of " + player + ", joints " + jointsHandler.getJoints().size();
    }
}
