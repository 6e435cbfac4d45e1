// Stand-in for Minecraft's PlayerModel: only the members the mod calls.
package net.minecraft.client.model.player;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class PlayerModel {
    public final ModelPart head, body, rightArm, leftArm, rightLeg, leftLeg;
    private final boolean slim;

    /**
     * Only these six parts are looked up; the game's model also needs hat, jacket, sleeve and
     * pants parts.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        this.slim = slim;
        head = root.getChild("head");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    public RenderType renderType(Identifier texture) { return new RenderType(slim ? "entity_slim" : "entity", texture); }
}
