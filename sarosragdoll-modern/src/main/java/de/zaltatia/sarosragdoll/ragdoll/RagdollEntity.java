/*
 * Runs a ragdoll entity whose motion comes from a RagdollPhysics body on the server, and which can
 * pin a player to itself. The static spawn methods set position, yaw, skin, lifetime and, when
 * attaching, a launch velocity and the player. On the first server tick the body is built once;
 * each later tick copies every part's body transform into the per-part synchronized transforms,
 * moves the entity to the chest, sends the transforms to tracking clients, turns knockback into
 * body velocity, pins the player and counts down the lifetime. Clients only interpolate transforms
 * received through applyTransform. remove() tears down the body and gives the player back
 * visibility, vulnerability and stashed gear.
 */
package de.zaltatia.sarosragdoll.ragdoll;

import com.jme3.bullet.objects.PhysicsRigidBody;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;

import de.zaltatia.sarosragdoll.SarosRagdollMod;
import de.zaltatia.sarosragdoll.network.NetworkHandler;
import de.zaltatia.sarosragdoll.network.PacketSyncRagdollTransforms;
import de.zaltatia.sarosragdoll.ragdoll.physics.BasePhysicsWorld;
import de.zaltatia.sarosragdoll.ragdoll.physics.EnumRagdollBodyPart;
import de.zaltatia.sarosragdoll.ragdoll.physics.PhysicsWorlds;
import de.zaltatia.sarosragdoll.ragdoll.physics.RagdollPhysics;
import de.zaltatia.sarosragdoll.ragdoll.physics.SynchronizedRigidBodyTransform;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A ragdoll entity backed by a {@link RagdollPhysics} body. When attached to a player it:
 * <ul>
 *   <li>holds the player at the ragdoll's position,</li>
 *   <li>makes the player invisible and invulnerable,</li>
 *   <li>stashes the player's armour and held items until it is removed.</li>
 * </ul>
 *
 * Detached ragdolls and props have no handled player.
 */
public class RagdollEntity extends Entity {

    private static final EntityDataAccessor<String> SKIN =
            SynchedEntityData.defineId(RagdollEntity.class, EntityDataSerializers.STRING);
    /**
     * -1 marks a detached ragdoll or a prop, and a loaded ragdoll until its player is found.
     */
    private static final EntityDataAccessor<Integer> HANDLED_PLAYER_ID =
            SynchedEntityData.defineId(RagdollEntity.class, EntityDataSerializers.INT);

    /**
     * Multiplier applied to the entity's delta movement before it is added to the bodies, so a
     * knockback of (0.5, 0.2, 0) becomes (8, 3.2, 0).
     */
    private static final float EXPLOSION_KNOCKBACK_SCALE = 16f;
    /**
     * Order matches stashedEquipment indices 0-3; stashEquipment and restoreEquipment both index
     * this array with the same i.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
    };

    /**
     * Server entries are filled from the bodies, client entries from network packets; entries are
     * created lazily by ensureTransform, so a part has none until seeded or received.
     */
    private final EnumMap<EnumRagdollBodyPart, SynchronizedRigidBodyTransform> transforms =
            new EnumMap<>(EnumRagdollBodyPart.class);
    /**
     * Null before the first server tick, after a failed build, after removal, and always on the
     * client.
     */
    private @Nullable RagdollPhysics physics;
    /**
     * Set after the first build attempt whether it succeeded or not, so a failed or skipped build
     * is never retried.
     */
    private boolean physicsBuilt = false;
    /**
     * Consumed only right after the body is built; a value set through setLaunch after that point
     * is never applied.
     */
    private @Nullable Vector3f pendingVelocity;
    /**
     * Yaw handed to physics.build; spawn code sets it to the player's yaw plus 180 degrees.
     */
    private float spawnYaw = 0f;

    /**
     * Remaining lifetime in ticks; a positive value counts down and discards the entity when it
     * reaches 0, while 0 or -1 never expires.
     */
    private short handlingTime = -1;
    /**
     * Live reference, not saved; rebuilt from handledPlayerUuid by updateHandledPlayer.
     */
    private @Nullable Player handledPlayer;
    /** Saved in place of the entity id, which is handed out anew on every load and login. */
    private @Nullable UUID handledPlayerUuid;
    /** 0-3 armour (feet,legs,chest,head), 4 mainhand, 5 offhand. */
    private final NonNullList<ItemStack> stashedEquipment = NonNullList.withSize(6, ItemStack.EMPTY);
    /**
     * Guards against stashing twice and restoring twice; saved with the entity so a reload still
     * restores the gear.
     */
    private boolean equipmentStashed = false;

    /**
     * Scratch objects reused each tick instead of allocating new ones.
     */
    private final Vector3f tmpPos = new Vector3f();
    private final Quaternion tmpRot = new Quaternion();

    public RagdollEntity(EntityType<?> type, Level level) {
        super(type, level);
        // Turns off vanilla collision for the entity; its position is set from the chest body
        // instead.
        this.noPhysics = true;
    }

    /**
     * Renders at any distance.
     */
    @Override
    public boolean shouldRenderAtSqrDistance(double distance) { return true; }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(SKIN, "");
        builder.define(HANDLED_PLAYER_ID, -1);
    }

    public void setSkin(String skin) { this.entityData.set(SKIN, skin); }
    public String getSkin() { return this.entityData.get(SKIN); }
    public void setHandledPlayerId(int id) { this.entityData.set(HANDLED_PLAYER_ID, id); }
    public int getHandledPlayerId() { return this.entityData.get(HANDLED_PLAYER_ID); }

    /**
     * Resolves the synced id on the server only; returns null on the client, for a negative id, or
     * when the id names no ServerPlayer.
     */
    public @Nullable ServerPlayer getHandledServerPlayer() {
        if (level().isClientSide()) return null;
        int id = getHandledPlayerId();
        if (id < 0) return null;
        return level().getEntity(id) instanceof ServerPlayer sp ? sp : null;
    }

    // ---- spawning ----------------------------------------------------------

    /** Ragdoll a player: the ragdoll is attached to them and launched in their look direction. */
    public static RagdollEntity spawnForPlayer(ServerPlayer player, short lifeTicks) {
        return spawn(player, lifeTicks, true);
    }

    /** Spawn a ragdoll of the player in front of them, not attached to the player. */
    public static RagdollEntity spawnDetached(ServerPlayer player, short lifeTicks) {
        return spawn(player, lifeTicks, false);
    }

    /** Spawn an unattached ragdoll with the given skin in front of the player. */
    public static RagdollEntity spawnProp(ServerPlayer at, String skin, short lifeTicks) {
        RagdollEntity rag = new RagdollEntity(SarosRagdollMod.RAGDOLL, at.level());
        var look = at.getLookAngle();
        double hx = look.x, hz = look.z;
        // Horizontal look length; for a look of (0.6, 0.8, 0) it is 0.6, giving the unit direction
        // (1, 0) and a spawn point 1.2 blocks along x. Looking almost straight up or down (length
        // at most 0.01) skips normalising, so the prop lands almost on the player.
        double hl = Math.sqrt(hx * hx + hz * hz);
        if (hl > 0.01) { hx /= hl; hz /= hl; }
        rag.setPos(at.getX() + hx * 1.2, at.getY() + 0.5, at.getZ() + hz * 1.2);
        rag.setYRot(at.getYRot());
        rag.spawnYaw = at.getYRot() + 180f;
        rag.setSkin(skin);
        rag.handlingTime = lifeTicks;
        // -1 plus no saved UUID keeps a prop detached for good, since updateHandledPlayer has
        // nothing to look up.
        rag.setHandledPlayerId(-1);
        at.level().addFreshEntity(rag);
        return rag;
    }

    private static RagdollEntity spawn(ServerPlayer player, short lifeTicks, boolean attach) {
        RagdollEntity rag = new RagdollEntity(SarosRagdollMod.RAGDOLL, player.level());
        if (attach) {
            // An attached ragdoll starts at the player's eye height; a detached one uses the same
            // 1.2-block forward placement as spawnProp.
            rag.setPos(player.getX(), player.getY() + player.getEyeHeight(), player.getZ());
        } else {
            var look = player.getLookAngle();
            double hx = look.x, hz = look.z;
            double hl = Math.sqrt(hx * hx + hz * hz);
            if (hl > 0.01) { hx /= hl; hz /= hl; }
            rag.setPos(player.getX() + hx * 1.2, player.getY() + 0.5, player.getZ() + hz * 1.2);
        }
        rag.setYRot(player.getYRot());
        rag.spawnYaw = player.getYRot() + 180f;
        rag.setSkin(player.getGameProfile().name());
        rag.handlingTime = lifeTicks;
        if (attach) {
            var look = player.getLookAngle();
            // Horizontal look doubled with a fixed upward 1.5; looking level along -z gives (0,
            // 1.5, -2), and looking down shrinks the horizontal part. Held until the body is
            // built.
            rag.pendingVelocity = new Vector3f((float) look.x * 2f, 1.5f, (float) look.z * 2f);
            rag.handledPlayer = player;
            rag.handledPlayerUuid = player.getUUID();
            rag.setHandledPlayerId(player.getId());
            player.setInvisible(true);
            // Effect parameters are maximum duration, amplifier 0, and no ambient flag, particles
            // or icon.
            player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, Integer.MAX_VALUE, 0, false, false, false));
            player.getAbilities().invulnerable = true;
            // Sends the changed abilities to the player's client.
            player.onUpdateAbilities();
            rag.stashEquipment(player);
        } else {
            rag.setHandledPlayerId(-1);
        }
        // Added only after every field is set, so the first server tick builds the body with the
        // final position, yaw and velocity.
        player.level().addFreshEntity(rag);
        return rag;
    }

    // ---- tick --------------------------------------------------------------

    /** Live server-side ragdolls. Added on server tick, dropped on remove. */
    private static final Set<RagdollEntity> ACTIVE = ConcurrentHashMap.newKeySet();

    /**
     * Returns a new list of this level's entries that are not removed; the concurrent set
     * tolerates adds and removes during the loop. A ragdoll appears here only after its first
     * server tick.
     */
    public static List<RagdollEntity> activeIn(Level level) {
        List<RagdollEntity> out = new ArrayList<>();
        for (RagdollEntity r : ACTIVE) {
            if (r.level() == level && !r.isRemoved()) out.add(r);
        }
        return out;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide()) {
            serverTick();
        } else {
            // Smooth interpolation between received physics transforms.
            for (SynchronizedRigidBodyTransform s : transforms.values()) s.updatePos();
        }
    }

    private void serverTick() {
        // Added every tick; the set ignores duplicates, and remove() takes it out again.
        ACTIVE.add(this);
        // Build the physics body in the physics world of this ragdoll's level.
        if (!physicsBuilt) {
            try {
                // A null world leaves physics null while physicsBuilt still becomes true, so such
                // a ragdoll never gets a body.
                BasePhysicsWorld world = PhysicsWorlds.ensureServer(level());
                if (world != null) {
                    SarosRagdollMod.LOG.debug("[ragdoll] building physics at {} {} {} (yaw {})", getX(), getY(), getZ(), spawnYaw);
                    physics = new RagdollPhysics();
                    physics.build(new Vector3f((float) getX(), (float) getY(), (float) getZ()), spawnYaw);
                    physics.setUserObject(this);
                    physics.addToWorld(world);
                    // Velocity is applied only after the body is in the world.
                    if (pendingVelocity != null) {
                        physics.setUniformVelocity(pendingVelocity);
                        pendingVelocity = null;
                    }
                    // Seeding puts all three transforms at the body's pose, so clients and the
                    // renderer start without a jump from the origin.
                    seedTransforms();
                }
            } catch (Throwable t) {
                // A build error reports itself through PhysicsWorlds.disable and leaves the entity
                // without a body.
                physics = null;
                PhysicsWorlds.disable("error while building ragdoll bodies", t);
            }
            physicsBuilt = true; // never rebuild
        }

        // Read back from the physics; a crash here must not kill the entity tick/save.
        if (physics != null && physics.isInWorld()) {
            try {
                // Bleed off runaway velocity before reading positions out to networking/render.
                physics.clampVelocities();
                for (EnumRagdollBodyPart part : EnumRagdollBodyPart.values()) {
                    PhysicsRigidBody body = physics.getBody(part);
                    SynchronizedRigidBodyTransform s = transforms.get(part);
                    if (body != null && s != null) {
                        // Records the fresh body pose, then updatePos advances the server-side
                        // interpolated state from it.
                        s.getPhysicTransform().set(body);
                        s.updatePos();
                    }
                }
                // The entity follows the chest body; skipping non-finite readings keeps the last
                // good position.
                PhysicsRigidBody chest = physics.getBody(EnumRagdollBodyPart.CHEST);
                if (chest != null) {
                    chest.getPhysicsLocation(tmpPos);
                    // Never feed non-finite values into the entity position.
                    if (Float.isFinite(tmpPos.x) && Float.isFinite(tmpPos.y) && Float.isFinite(tmpPos.z)) {
                        setPos(tmpPos.x, tmpPos.y, tmpPos.z);
                    }
                }
                // Transform packet sent to every tracking client on each tick that reads back
                // successfully.
                NetworkHandler.sendToTracking(this, NetworkHandler.SYNC_TRANSFORMS,
                        buf -> PacketSyncRagdollTransforms.write(buf, this));
            } catch (Throwable t) {
                SarosRagdollMod.LOG.warn("[ragdoll] physics read failed (keeping entity alive)", t);
            }
        }

        // Big entity/explosion knockback -> velocity on the physics bodies.
        Vec3 knock = getDeltaMovement();
        // Squared threshold 0.02 means only knockback faster than about 0.14 blocks per tick
        // reaches the bodies; (0.1, 0, 0) squares to 0.01 and is dropped.
        if (physics != null && physics.isInWorld() && knock.lengthSqr() > 0.02) {
            physics.addUniformVelocity(new Vector3f((float) knock.x, (float) knock.y, (float) knock.z)
                    .multLocal(EXPLOSION_KNOCKBACK_SCALE));
        }
        // Clearing the motion stops the same knockback from being applied again next tick,
        // including knockback too small to pass on.
        if (knock.lengthSqr() > 1.0E-6) setDeltaMovement(Vec3.ZERO);

        updateHandledPlayer();

        if (handlingTime > 0) {
            handlingTime--;
            // discard() runs remove(), which restores the player.
            if (handlingTime == 0) discard();
        }
    }

    /**
     * Creates an entry for every part, even one without a body, so clients receive a full set.
     */
    private void seedTransforms() {
        if (physics == null) return;
        for (EnumRagdollBodyPart part : EnumRagdollBodyPart.values()) {
            PhysicsRigidBody body = physics.getBody(part);
            SynchronizedRigidBodyTransform s = ensureTransform(part);
            if (body != null) {
                s.getPhysicTransform().set(body);
                s.getTransform().set(body);
                s.getPrevTransform().set(body);
            }
        }
    }

    private SynchronizedRigidBodyTransform ensureTransform(EnumRagdollBodyPart part) {
        return transforms.computeIfAbsent(part, p -> new SynchronizedRigidBodyTransform());
    }

    /** Client/network hook: apply a received physics transform for one body part. */
    public void applyTransform(EnumRagdollBodyPart part, Vector3f pos, Quaternion rot) {
        // Creates the entry on first receipt, which is how client-side entries come to exist.
        ensureTransform(part).setReceived(pos, rot);
    }

    /** Render access: the interpolated transform for one body part (null if not synced yet). */
    public @Nullable SynchronizedRigidBodyTransform getPartTransform(EnumRagdollBodyPart part) {
        return transforms.get(part);
    }

    // ---- equipment stash ---------------------------------------------------

    private void stashEquipment(ServerPlayer player) {
        // Armour goes to indices 0-3 following ARMOR_SLOTS, the selected hotbar stack to 4 and the
        // offhand to 5; each player slot is emptied.
        if (equipmentStashed) return;
        for (int i = 0; i < 4; i++) {
            stashedEquipment.set(i, player.getItemBySlot(ARMOR_SLOTS[i]));
            player.setItemSlot(ARMOR_SLOTS[i], ItemStack.EMPTY);
        }
        Inventory inv = player.getInventory();
        // Selected slot at stash time; restore uses whatever slot is selected then, which may
        // differ.
        int sel = inv.getSelectedSlot();
        stashedEquipment.set(4, inv.getItem(sel));
        inv.setItem(sel, ItemStack.EMPTY);
        stashedEquipment.set(5, player.getItemBySlot(EquipmentSlot.OFFHAND));
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        equipmentStashed = true;
    }

    /** Put stashed gear back into the player's slots, or drop it if the slot is taken. */
    public void restoreEquipment(Player player) {
        // Client calls and a second call return at once; the flag is cleared before handing items
        // back.
        if (!equipmentStashed || level().isClientSide()) return;
        equipmentStashed = false;
        for (int i = 0; i < 4; i++) {
            ItemStack s = stashedEquipment.get(i);
            stashedEquipment.set(i, ItemStack.EMPTY);
            if (s.isEmpty()) continue;
            // An occupied slot keeps what the player picked up meanwhile, and the stashed stack is
            // dropped instead.
            if (player.getItemBySlot(ARMOR_SLOTS[i]).isEmpty()) {
                player.setItemSlot(ARMOR_SLOTS[i], s);
            } else {
                player.drop(s, false, Prediction.SERVER_ONLY);
            }
        }
        Inventory inv = player.getInventory();
        int sel = inv.getSelectedSlot();
        ItemStack main = stashedEquipment.get(4);
        stashedEquipment.set(4, ItemStack.EMPTY);
        if (!main.isEmpty()) {
            // Same rule for the main hand: an occupied selected slot means the stashed stack is
            // dropped.
            if (inv.getItem(sel).isEmpty()) inv.setItem(sel, main);
            else player.drop(main, false, Prediction.SERVER_ONLY);
        }
        ItemStack off = stashedEquipment.get(5);
        stashedEquipment.set(5, ItemStack.EMPTY);
        if (!off.isEmpty()) {
            if (player.getItemBySlot(EquipmentSlot.OFFHAND).isEmpty()) player.setItemSlot(EquipmentSlot.OFFHAND, off);
            else player.drop(off, false, Prediction.SERVER_ONLY);
        }
    }

    private void updateHandledPlayer() {
        // Also reached on every tick of a detached ragdoll, where the null UUID keeps
        // handledPlayer null.
        if (handledPlayer == null || handledPlayer.isRemoved()) {
            // After a reload, or once the player left, the player online under the saved UUID is
            // looked up and the synced id follows them. No UUID, or no such player, leaves it null.
            handledPlayer = handledPlayerUuid == null ? null : level().getPlayerByUUID(handledPlayerUuid);
            if (handledPlayer != null) setHandledPlayerId(handledPlayer.getId());
        }
        if (handledPlayer != null) {
            // Pins the player each tick to the entity's position, which follows the chest body.
            handledPlayer.setDeltaMovement(Vec3.ZERO);
            handledPlayer.setPos(getX(), getY(), getZ());
        }
    }

    // ---- removal / interaction --------------------------------------------

    @Override
    public void remove(RemovalReason reason) {
        // Dropping it first keeps activeIn from returning a ragdoll being removed.
        ACTIVE.remove(this);
        // Tear down the physics body.
        if (!level().isClientSide() && physics != null) {
            physics.removeFromWorld();
            physics = null;
        }
        if (handledPlayer != null) {
            // Runs only with a live player reference; a ragdoll removed while its player is
            // offline keeps the stash and does not restore it.
            restoreEquipment(handledPlayer);
            handledPlayer.setInvisible(false);
            handledPlayer.removeEffect(MobEffects.INVISIBILITY);
            if (handledPlayer instanceof ServerPlayer sp) {
                // Invulnerability is set from creative or spectator mode, not from the value
                // before ragdolling.
                sp.getAbilities().invulnerable = sp.isCreative() || sp.isSpectator();
                sp.onUpdateAbilities();
            }
        }
        super.remove(reason);
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // A hit whose direct source is a player removes the ragdoll; other damage is ignored and
        // reports false.
        if (source.getDirectEntity() instanceof Player) {
            discard();
            return true;
        }
        return false;
    }

    public void setLaunch(double x, double y, double z) {
        // Applied only if the body has not been built yet.
        this.pendingVelocity = new Vector3f((float) x, (float) y, (float) z);
    }

    /** Wake the physics bodies so forces/contacts act on them again. */
    public void wakePhysics() {
        if (physics != null) physics.wake();
    }

    /** Bleed off runaway velocity on the physics bodies. */
    public void clampPhysics() {
        if (physics != null && physics.isInWorld()) physics.clampVelocities();
    }

    // ---- persistence -------------------------------------------------------

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        setSkin(input.getStringOr("skin", ""));
        // Missing keys fall back to defaults; a missing lifetime becomes -1, so the ragdoll never
        // expires.
        handlingTime = input.getShortOr("handlingTime", (short) -1);
        String owner = input.getStringOr("handledPlayer", "");
        // UUID.fromString throws on a malformed string.
        handledPlayerUuid = owner.isEmpty() ? null : UUID.fromString(owner);
        spawnYaw = input.getFloatOr("spawnYaw", 0f);
        equipmentStashed = input.getBooleanOr("equipmentStashed", false);
        List<ItemStack> loaded = input.read("stashedEquipment", ItemStack.OPTIONAL_CODEC.listOf()).orElse(List.of());
        // Takes at most six stacks; a shorter list leaves the remaining slots empty.
        for (int i = 0; i < loaded.size() && i < 6; i++) stashedEquipment.set(i, loaded.get(i));
        // Physics bodies are built on the first server tick.
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putString("skin", getSkin());
        output.putShort("handlingTime", handlingTime);
        // Detached ragdolls and props store no player key, so they load with a null UUID.
        if (handledPlayerUuid != null) output.putString("handledPlayer", handledPlayerUuid.toString());
        output.putFloat("spawnYaw", spawnYaw);
        output.putBoolean("equipmentStashed", equipmentStashed);
        output.store("stashedEquipment", ItemStack.OPTIONAL_CODEC.listOf(), stashedEquipment);
    }
}
