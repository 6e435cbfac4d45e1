/*
 * Client screen shown to a downed player, with optional Exit, Revive and Respawn labels. Each
 * label sends a PacketGuiAction to the server when clicked. The Respawn label counts down once per
 * second of wall-clock time. It uses the start time and duration in ClientData when they are
 * positive, and otherwise falls back to the current time and the config timer. tick recomputes the
 * remaining seconds and rewrites the label only when its text really changes.
 */
package de.zaltatia.sarosragdoll.acsgui;

import de.zaltatia.sarosragdoll.ClientData;
import de.zaltatia.sarosragdoll.Dateiverwaltung;
import de.zaltatia.sarosragdoll.network.NetworkHandler;
import de.zaltatia.sarosragdoll.network.PacketGuiAction;

import fr.aym.acsguis.component.layout.GuiScaler;
import fr.aym.acsguis.component.panel.GuiFrame;
import fr.aym.acsguis.component.textarea.GuiLabel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class gui extends GuiFrame {

    public static final ResourceLocation RESOURCE_LOCATION = new ResourceLocation("saros_ragdoll", "css/gui.css");
    private EntityPlayer entity;
    private GuiLabel respawnButton;

    // Timer placed in client: track server-provided or config default
    private long startTime;
    private int remainingTime;

    public gui(EntityPlayer player) {
        super(new GuiScaler.Identity());
        this.entity = player;
        this.setCssClass("home");

        // create basic buttons
        GuiLabel exitButton = new GuiLabel("Exit Game");
        exitButton.setCssClass("button1");
        // Send exit to server
        exitButton.addClickListener((mx, my, b) -> {
            NetworkHandler.INSTANCE.sendToServer(new PacketGuiAction(PacketGuiAction.ActionType.EXIT));
        });

        // Determine if player has permission to revive
        boolean isPlayerOP = entity.func_70003_b(2, "");

        // Revive button with conditional text
        String reviveText = Dateiverwaltung.requireOPForRevive && !isPlayerOP ? "No permissions" : "Revive";
        GuiLabel reviveButton = new GuiLabel(reviveText);
        reviveButton.setCssClass("button2");
        // Send revive request to server
        reviveButton.addClickListener((mx, my, b) -> {
            Map<String, Object> dependencies = new HashMap<>();
            dependencies.put("entity", entity);
            NetworkHandler.INSTANCE.sendToServer(new PacketGuiAction(PacketGuiAction.ActionType.REVIVE));
        });

        respawnButton = new GuiLabel("Respawn");
        respawnButton.setCssClass("button3");
        
        // Use server timer duration if available, otherwise fall back to config
        startTime = ClientData.respawnStartEpochMs > 0 ? ClientData.respawnStartEpochMs : System.currentTimeMillis();
        remainingTime = ClientData.serverTimerDuration > 0 ? ClientData.serverTimerDuration : Dateiverwaltung.respawnTimer;
        
        // Without this call the label reads plain "Respawn" until the first tick changes it.
        if (Dateiverwaltung.respawnTimer > 0 && remainingTime > 0) {
            updateButtonText();
        }

        // Send respawn request to server once the timer is done
        respawnButton.addClickListener((mx, my, b) -> {
            // A config timer of 0 makes the button clickable at once, whatever duration the server
            // sent.
            if (Dateiverwaltung.respawnTimer == 0 || remainingTime <= 0) {
                Map<String, Object> dependencies = new HashMap<>();
                dependencies.put("entity", entity);
                NetworkHandler.INSTANCE.sendToServer(new PacketGuiAction(PacketGuiAction.ActionType.RESPAWN));
            }
        });

        GuiLabel image = new GuiLabel("");
        image.setCssClass("image");

        // Allow the game to continue running behind the GUI
        this.setPauseGame(false);
        // Prevent ESC from closing the GUI; actions should go through buttons
        this.setEscapeQuit(false);

        // Always show image; optionally show buttons based on config
        this.add(image);
        if (Dateiverwaltung.showExitButton) this.add(exitButton);
        if (Dateiverwaltung.showReviveButton) this.add(reviveButton);
        if (Dateiverwaltung.showRespawnButton) this.add(respawnButton);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public List<ResourceLocation> getCssStyles() {
        return Arrays.asList(RESOURCE_LOCATION);
    }

    @Override
    public boolean tick() {
        boolean ret = super.tick();
        boolean changed = false;

        // Keep client-side timer in sync with server duration when provided
        int displayTime = ClientData.serverTimerDuration > 0 ? ClientData.serverTimerDuration : Dateiverwaltung.respawnTimer;
        
        if (displayTime > 0) {
            long currentTime = System.currentTimeMillis();
            // Integer division counts only whole seconds. A start time in the future is treated as
            // zero elapsed seconds. For example, 90 s with 30.7 s elapsed gives 60, shown as
            // "Respawn (1:00)".
            long elapsedTime = (currentTime - startTime) / 1000;
            if (elapsedTime < 0) elapsedTime = 0;

            int newRemaining = displayTime - (int) elapsedTime;
            if (newRemaining != remainingTime) {
                remainingTime = Math.max(0, newRemaining);
                if (remainingTime <= 0) {
                    changed = setButtonTextIfDiff("Respawn");
                } else {
                    changed = updateButtonText();
                }
            }
        } else {
            // When no timer applies, a countdown still shown is reset once to plain "Respawn".
            if (remainingTime != 0) {
                remainingTime = 0;
                changed = setButtonTextIfDiff("Respawn");
            }
        }

        // True when either the frame or the label changed, so the caller knows the screen needs
        // updating.
        return ret || changed;
    }

    private boolean updateButtonText() {
        // 125 seconds gives 2 and 5, formatted as "Respawn (2:05)".
        int minutes = remainingTime / 60;
        int seconds = remainingTime % 60;
        String newText = String.format("Respawn (%d:%02d)", minutes, seconds);
        return setButtonTextIfDiff(newText);
    }

    /**
     * Returns whether the text was changed, which is what feeds tick's result.
     */
    private boolean setButtonTextIfDiff(String text) {
        String current = respawnButton.getText();
        if (current == null || !current.equals(text)) {
            respawnButton.setText(text);
            return true;
        }
        return false;
    }
}
