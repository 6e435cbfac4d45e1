// Stand-in for ACsGuis' GuiLabel: a component showing a text.
package fr.aym.acsguis.component.textarea;

import fr.aym.acsguis.component.GuiComponent;

public class GuiLabel extends GuiComponent {
    private String text;

    public GuiLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
