// Stand-in for Minecraft 1.12.2's Entity: only the members the mod calls, plus what the stand-in game moves, boxes and saves.
package net.minecraft.entity;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class Entity implements ICommandSender {
    private static int nextId;

    /** Server entities are numbered; a client copy takes the number of what it copies. */
    public int id;
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public float field_70177_z, field_70125_A;
    public double field_70159_w, field_70181_x, field_70179_y;
    public boolean field_70128_L;
    public Entity riding;
    protected float width = 0.6F, height = 1.8F;
    private final UUID uuid = UUID.randomUUID();
    private NBTTagCompound entityData = new NBTTagCompound();

    public Entity(World world) {
        field_70170_p = world;
        id = world.field_72995_K ? 0 : ++nextId;
    }

    /** Forge's free-form data of the entity. */
    public NBTTagCompound getEntityData() {
        return entityData;
    }

    public void setEntityData(NBTTagCompound data) {
        entityData = data;
    }

    public void setPosition(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public AxisAlignedBB func_174813_aQ() {
        return new AxisAlignedBB(field_70165_t - width / 2, field_70163_u, field_70161_v - width / 2,
                field_70165_t + width / 2, field_70163_u + height, field_70161_v + width / 2);
    }

    public int func_145782_y() {
        return id;
    }

    /** Kills the entity: the world drops it. */
    public void func_70106_y() {
        field_70128_L = true;
        field_70170_p.removeEntity(this);
    }

    public boolean func_184218_aH() {
        return riding != null;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public BlockPos func_180425_c() {
        return new BlockPos(field_70165_t, field_70163_u, field_70161_v);
    }

    public World func_130014_f_() {
        return field_70170_p;
    }

    public MinecraftServer func_184102_h() {
        return field_70170_p.func_73046_m();
    }

    @Override
    public String func_70005_c_() {
        return getClass().getSimpleName();
    }

    @Override
    public void func_145747_a(TextComponentString message) {
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return false;
    }

    /** A player's right-click that no handler cancelled; true when the entity used it. */
    public boolean processInitialInteract(EntityPlayer player) {
        return false;
    }

    /** One game tick: a rider moves with what it rides. */
    public void onUpdate() {
        if (riding != null) {
            setPosition(riding.field_70165_t, riding.field_70163_u, riding.field_70161_v);
        }
    }

    /** The state the world saves. */
    public void write(NBTTagCompound tag) {
        tag.set("pos", new double[] {field_70165_t, field_70163_u, field_70161_v});
        tag.set("data", entityData.copy());
    }

    public void read(NBTTagCompound tag) {
        double[] pos = (double[]) tag.get("pos");
        setPosition(pos[0], pos[1], pos[2]);
        entityData = (NBTTagCompound) tag.get("data");
    }

    /** One line of status. */
    public String describe() {
        return String.format(Locale.ROOT, "#%d %s at %.2f %.2f %.2f", id, getClass().getSimpleName(), field_70165_t, field_70163_u, field_70161_v);
    }
}
