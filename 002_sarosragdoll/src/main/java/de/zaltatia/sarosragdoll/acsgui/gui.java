package de.zaltatia.sarosragdoll.acsgui;

import de.zaltatia.sarosragdoll.procedure.ProcedureRespawnP;
import de.zaltatia.sarosragdoll.procedure.ProcedureRevive;

import fr.aym.acsguis.component.layout.GuiScaler;
import fr.aym.acsguis.component.panel.GuiFrame;
import fr.aym.acsguis.component.textarea.GuiLabel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class gui extends GuiFrame {

  /**
   * Stylesheet that supplies the classes used below: home, button1, button2, button3 and image.
   */
  public static final ResourceLocation RESOURCE_LOCATION = new ResourceLocation("saros_ragdoll", "css/gui.css");
    private GuiLabel load;
    private EntityPlayer entity;

    public gui(EntityPlayer player) {
        // The identity scaler leaves component sizes unscaled.
        super(new GuiScaler.Identity());
        entity = player;

        setCssClass("home");
        GuiLabel button1 = new GuiLabel("Exit");
        button1.setCssClass("button1");
        GuiLabel button2 = new GuiLabel("Revive");
        button2.setCssClass("button2");
        GuiLabel button3 = new GuiLabel("Respawn");
        button3.setCssClass("button3");
	// The empty label only carries the "image" CSS class, so whatever it shows comes from the
	// stylesheet.
	GuiLabel image = new GuiLabel("");
        image.setCssClass("image");

	// Exit acts only when the held player is an EntityPlayerMP. Any other player object makes this
	// click do nothing.
	button1.addClickListener((mx, my, button) -> {
            if (entity instanceof EntityPlayerMP) {
                EntityPlayerMP playerMP = (EntityPlayerMP) entity;
                playerMP.field_71135_a.func_194028_b(new TextComponentString("You left the game."));
            }
        });

	button2.addClickListener((mx, my, button) -> {
            // The procedures read the player from the "entity" key of this map.
            Map<String, Object> $_dependencies = new HashMap<>();
            $_dependencies.put("entity", entity);
            ProcedureRevive.executeProcedure($_dependencies);
        });
        button3.addClickListener((mx, my, button) -> {
            Map<String, Object> $_dependencies = new HashMap<>();
            $_dependencies.put("entity", entity);
            ProcedureRespawnP.executeProcedure($_dependencies);
        });


        // The game is not paused and Escape does not close the frame, so the player has to leave
        // through one of the buttons.
        setPauseGame(false);
        setEscapeQuit(false);
        add(button1);
        add(button2);
        add(button3);
	add(image);

    }

  @SideOnly(Side.CLIENT)
public List<ResourceLocation> getCssStyles() {
  return Arrays.asList(RESOURCE_LOCATION);
}



}
