// Stand-in for ACsGuis' GuiScaler: how a frame is scaled; Identity keeps it as it is.
package fr.aym.acsguis.component.layout;

public interface GuiScaler {
    class Identity implements GuiScaler {
    }
}
