// Stand-in for ACsGuis' GuiFrame: a screen holding components, ticked by the client.
package fr.aym.acsguis.component.panel;

import fr.aym.acsguis.component.GuiComponent;
import fr.aym.acsguis.component.layout.GuiScaler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public class GuiFrame extends GuiComponent {
    public final List<GuiComponent> children = new ArrayList<>();

    public GuiFrame(GuiScaler scaler) {
    }

    public void add(GuiComponent component) {
        children.add(component);
    }

    /** The stand-in game has no pause. */
    public void setPauseGame(boolean pauseGame) {
    }

    /** The stand-in game has no Escape key. */
    public void setEscapeQuit(boolean escapeQuit) {
    }

    public List<ResourceLocation> getCssStyles() {
        return List.of();
    }

    /** One client tick; true when the frame changed. */
    public boolean tick() {
        return false;
    }
}
