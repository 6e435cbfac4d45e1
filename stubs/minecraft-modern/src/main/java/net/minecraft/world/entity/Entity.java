// Stand-in for Minecraft's Entity: only the members the mod calls.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private int id = ENTITY_COUNTER.incrementAndGet();
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    public boolean noPhysics;
    protected final SynchedEntityData entityData;
    public double xOld, yOld, zOld;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private RemovalReason removalReason;
    private boolean invisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Only the subclass's values get defined; Minecraft's base entity also defines shared
        // flags, air supply and name.
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(ValueInput input);
    protected abstract void addAdditionalSaveData(ValueOutput output);

    public int getId() { return id; }
    /** A client copy takes its server entity's id. */
    public void setId(int id) { this.id = id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public SynchedEntityData getEntityData() { return entityData; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setOldPosAndRot() { xOld = x; yOld = y; zOld = z; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    /** The unit vector the entity looks along, from its pitch and yaw as Minecraft computes it. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getEyeHeight() { return type.height() * 0.85f; }
    /**
     * partialTick is ignored, while Minecraft interpolates from the old position.
     */
    public Vec3 getEyePosition(float partialTick) { return new Vec3(x, y + getEyeHeight(), z); }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }

    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }
    public void discard() { remove(RemovalReason.DISCARDED); }

    public void remove(RemovalReason reason) { setRemoved(reason); }

    /** The entity leaves the level; unloading calls this alone, not remove. */
    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        level.removeEntity(this);
    }

    /** What the game saves of an entity: its place, its look and its own values. */
    public void saveWithoutId(ValueOutput output) {
        // Only position and rotation are saved; Minecraft also stores motion, UUID, air, fire and
        // more.
        output.store("Pos", Codec.DOUBLE.listOf(), List.of(x, y, z));
        output.store("Rotation", Codec.FLOAT.listOf(), List.of(yRot, xRot));
        addAdditionalSaveData(output);
    }

    /**
     * The UUID is not read, so a loaded entity keeps the random one it was built with.
     */
    public void load(ValueInput input) {
        List<Double> pos = input.read("Pos", Codec.DOUBLE.listOf()).orElse(List.of(0.0, 0.0, 0.0));
        setPos(pos.get(0), pos.get(1), pos.get(2));
        setOldPosAndRot();
        List<Float> rot = input.read("Rotation", Codec.FLOAT.listOf()).orElse(List.of(0f, 0f));
        setYRot(rot.get(0));
        setXRot(rot.get(1));
        readAdditionalSaveData(input);
    }

    /**
     * Does nothing, where Minecraft's Entity runs its base tick of fire, air and portals.
     */
    public void tick() {}

    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    /**
     * A fixed 64-block limit; Minecraft scales it with the entity's size and a view setting.
     */
    public boolean shouldRenderAtSqrDistance(double distance) { return distance < 64 * 64; }
    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER, UNLOADED_TO_CHUNK }
}
