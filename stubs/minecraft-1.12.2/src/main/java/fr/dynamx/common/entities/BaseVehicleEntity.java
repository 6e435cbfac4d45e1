// Stand-in for DynamX's BaseVehicleEntity: a vehicle moving along x at its physics handler's speed; a right-click seats the player.
package fr.dynamx.common.entities;

import fr.dynamx.common.physics.entities.BaseVehiclePhysicsHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import standin.Game;

public class BaseVehicleEntity<T extends BaseVehiclePhysicsHandler<?>> extends Entity {
    private final T physicsHandler;

    @SuppressWarnings("unchecked")
    public BaseVehicleEntity(World world) {
        super(world);
        width = 2.0F;
        height = 1.5F;
        physicsHandler = (T) new BaseVehiclePhysicsHandler<>();
    }

    public T getPhysicsHandler() {
        return physicsHandler;
    }

    /**
     * In this stub the vehicle only slides along x, at speed/20 blocks per tick. DynamX instead
     * moves its vehicles through its physics simulation.
     */
    @Override
    public void onUpdate() {
        field_70159_w = physicsHandler.speed / 20.0D;
        setPosition(field_70165_t + field_70159_w, field_70163_u, field_70161_v);
    }

    @Override
    public boolean processInitialInteract(EntityPlayer player) {
        player.riding = this;
        Game.out("[dynamx] " + player.func_70005_c_() + " rides vehicle #" + id);
        return true;
    }

    @Override
    public void write(NBTTagCompound tag) {
        super.write(tag);
        tag.set("speed", physicsHandler.speed);
    }

    @Override
    public void read(NBTTagCompound tag) {
        super.read(tag);
        physicsHandler.speed = (float) tag.get("speed");
    }

    @Override
    public String describe() {
        return super.describe() + ", speed " + physicsHandler.speed + " blocks/s";
    }
}
