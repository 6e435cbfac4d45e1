// Stand-in for ACsGuis' GuiFrame: a screen holding components, ticked by the client.
package fr.aym.acsguis.component.panel;

import fr.aym.acsguis.component.GuiComponent;
import fr.aym.acsguis.component.layout.GuiScaler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public class GuiFrame extends GuiComponent {
    public final List<GuiComponent> children = new ArrayList<>();
    public boolean pauseGame = true, escapeQuit = true;

    public GuiFrame(GuiScaler scaler) {
    }

    public void add(GuiComponent component) {
        children.add(component);
    }

    public void setPauseGame(boolean pauseGame) {
        this.pauseGame = pauseGame;
    }

    public void setEscapeQuit(boolean escapeQuit) {
        this.escapeQuit = escapeQuit;
    }

    public List<ResourceLocation> getCssStyles() {
        return List.of();
    }

    /** One client tick; true when the frame changed. */
    public boolean tick() {
        return false;
    }
}
