package de.zaltatia.sarosragdoll.ragdoll.client;

import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.zaltatia.sarosragdoll.ragdoll.RagdollEntity;
import de.zaltatia.sarosragdoll.ragdoll.physics.EnumRagdollBodyPart;
import de.zaltatia.sarosragdoll.ragdoll.physics.SynchronizedRigidBodyTransform;

import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.LightLayer;

import org.joml.Quaternionf;

/**
 * Draws a {@link RagdollEntity} as a player model — classic or slim arms. The
 * entity owns one rigid body per limb ({@link RagdollEntity#getPartTransform});
 * this renderer reuses vanilla's {@link PlayerModel} and pins each modelled part
 * to its physics pose, applying the rotation directly as a quaternion via
 * {@code PoseStack.rotate}.
 *
 * <p><b>Skin lookup:</b> the skin is resolved from the online {@link PlayerInfo}
 * whose profile name matches the entity's skin name. Falls back to Steve if no
 * such player is online.
 *
 * <p>Both model variants are baked once at construction. Capes are not drawn.
 */
public class RagdollRenderer extends EntityRenderer<RagdollEntity, RagdollRenderState> {
    /** Default fallback skin (Steve), used when the player isn't online. */
    private static final Identifier DEFAULT_SKIN = Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");

    /**
     * Both variants are baked once here, and submit picks one per frame from state.slim, so
     * switching skins never rebuilds a model.
     */
    private final PlayerModel modelDefault;
    private final PlayerModel modelSlim;

    public RagdollRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        modelDefault = new PlayerModel(ctx.bakeLayer(ModelLayers.PLAYER), false);
        modelSlim = new PlayerModel(ctx.bakeLayer(ModelLayers.PLAYER_SLIM), true);
    }

    @Override
    public RagdollRenderState createRenderState() {
        return new RagdollRenderState();
    }

    @Override
    public void extractRenderState(RagdollEntity entity, RagdollRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        state.hidden = entity.isInvisible();
        // Reset on every extraction so a skin or slim flag from an earlier call never carries over
        // when the name lookup below finds nothing.
        state.texture = DEFAULT_SKIN;
        state.slim = false;

        // Resolve the player's skin from their online PlayerInfo.
        String name = entity.getSkin();
        // A null or empty name, or having no connection, keeps the Steve default. The name match
        // is case-sensitive and the first match wins.
        if (name != null && !name.isEmpty()) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.getConnection() != null) {
                for (PlayerInfo info : mc.getConnection().getOnlinePlayers()) {
                    if (info.getProfile().name().equals(name)) {
                        PlayerSkin skin = info.getSkin();
                        state.texture = skin.body().texturePath();
                        state.slim = skin.model() == PlayerModelType.SLIM;
                        break;
                    }
                }
            }
        }

        // Collect each part as a translation relative to the entity's
        // (interpolated) render origin. The body rotation is stored untouched
        // in jME quaternion order.
        double eX = entity.xOld + (entity.getX() - entity.xOld) * partialTicks;
        // Same linear blend as eX. With yOld 10, getY 12 and partialTicks 0.25, eY is 10.5.
        double eY = entity.yOld + (entity.getY() - entity.yOld) * partialTicks;
        double eZ = entity.zOld + (entity.getZ() - entity.zOld) * partialTicks;

        // Scratch objects are reused for every part, so each loop pass overwrites them before
        // reading.
        Vector3f pos = new Vector3f();
        Quaternion rot = new Quaternion();
        for (EnumRagdollBodyPart part : EnumRagdollBodyPart.values()) {
            int i = part.ordinal();
            SynchronizedRigidBodyTransform s = entity.getPartTransform(part);
            // A missing body only clears its present flag. Its pos, rot and light slots keep old
            // values, which submit never reads.
            if (s == null) {
                state.present[i] = false;
                continue;
            }
            s.getInterpolatedPosition(partialTicks, pos);
            s.getInterpolatedRotation(partialTicks, rot);
            state.present[i] = true;
            // The subtraction runs in double and is cast afterwards, so large world coordinates
            // keep their precision in the small float offset.
            state.pos[i][0] = (float) (pos.x - eX);
            state.pos[i][1] = (float) (pos.y - eY);
            state.pos[i][2] = (float) (pos.z - eZ);
            state.rot[i][0] = rot.getX();
            state.rot[i][1] = rot.getY();
            state.rot[i][2] = rot.getZ();
            state.rot[i][3] = rot.getW();
            // Light is sampled at each body's own position, so limbs lying in different blocks can
            // be lit differently.
            state.light[i] = getLightAt(entity, pos);
        }
    }

    @Override
    public void submit(RagdollRenderState state, PoseStack matrices, SubmitNodeCollector queue, CameraRenderState cameraState) {
        super.submit(state, matrices, queue, cameraState);

        if (state.hidden || state.texture == null) {
            return;
        }

        PlayerModel model = state.slim ? modelSlim : modelDefault;
        // A single render type from the chosen skin serves every part in this call.
        RenderType renderType = model.renderType(state.texture);

        for (EnumRagdollBodyPart part : EnumRagdollBodyPart.values()) {
            int i = part.ordinal();
            if (!state.present[i]) {
                continue;
            }
            ModelPart modelPart = getModelPart(model, part);
            if (modelPart == null) {
                continue;
            }

            // Each part's transforms are pushed and popped, so they never leak into the next part
            // or the caller's stack.
            matrices.pushPose();
            matrices.translate(state.pos[i][0], state.pos[i][1], state.pos[i][2]);
            // The physics pose is applied directly as a quaternion.
            matrices.rotate(new Quaternionf(state.rot[i][0], state.rot[i][1], state.rot[i][2], state.rot[i][3]));
            // Flip 180° about X so the model part hangs the right way up.
            matrices.rotate(Axis.XP.rotationDegrees(180));
            // Per-part offset applied after rotating.
            float[] o = partOffset(part);
            // The offset is applied after both rotations, so it is measured in the part's rotated,
            // flipped frame and swings with the limb.
            matrices.translate(o[0], o[1], o[2]);

            queue.submitModelPart(modelPart, matrices, renderType, state.light[i], OverlayTexture.NO_OVERLAY, null);
            matrices.popPose();
        }
    }

    private int getLightAt(RagdollEntity entity, Vector3f worldPos) {
        // containing floors each coordinate, so a body at y = 64.9 samples block y = 64.
        BlockPos bp = BlockPos.containing(worldPos.x, worldPos.y, worldPos.z);
        int block = entity.level().getBrightness(LightLayer.BLOCK, bp);
        // Sky light never goes below 4, even in fully enclosed spots.
        int sky = Math.max(entity.level().getBrightness(LightLayer.SKY, bp), 4);
        // Sky goes in bits 20 and up, block in bits 4 and up. For example, block 7 and sky 15 give
        // (15 << 20) | (7 << 4) = 15728752.
        return (sky << 20) | (block << 4);
    }

    /**
     * Each modelled limb's offset in body-local space, in blocks. We translate
     * by this <em>after</em> rotating.
     */
    private static float[] partOffset(EnumRagdollBodyPart part) {
        // Values are in blocks. The arm offsets mirror each other on x, and so do the leg offsets.
        return switch (part) {
            case HEAD -> new float[]{0.0f, 0.25f, 0.0f};
            case CHEST -> new float[]{0.0f, -0.375f, 0.0f};
            case RIGHT_ARM -> new float[]{0.369f, -0.375f, 0.0f};
            case LEFT_ARM -> new float[]{-0.369f, -0.375f, 0.0f};
            case RIGHT_LEG -> new float[]{0.125f, -1.125f, 0.0f};
            case LEFT_LEG -> new float[]{-0.125f, -1.125f, 0.0f};
        };
    }

    /**
     * The switch covers every constant, so null comes back only if the model field itself is null.
     */
    private ModelPart getModelPart(PlayerModel model, EnumRagdollBodyPart part) {
        return switch (part) {
            case HEAD -> model.head;
            case CHEST -> model.body;
            case RIGHT_ARM -> model.rightArm;
            case LEFT_ARM -> model.leftArm;
            case RIGHT_LEG -> model.rightLeg;
            case LEFT_LEG -> model.leftLeg;
        };
    }
}
