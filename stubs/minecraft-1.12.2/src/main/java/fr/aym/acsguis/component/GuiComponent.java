// Stand-in for ACsGuis' GuiComponent: a component with a CSS class and click listeners.
package fr.aym.acsguis.component;

import java.util.ArrayList;
import java.util.List;

public class GuiComponent {
    public interface ClickListener {
        void onMouseClicked(int mouseX, int mouseY, int button);
    }

    private String cssClass;
    private final List<ClickListener> clickListeners = new ArrayList<>();

    public GuiComponent setCssClass(String cssClass) {
        this.cssClass = cssClass;
        return this;
    }

    public String getCssClass() {
        return cssClass;
    }

    public void addClickListener(ClickListener listener) {
        clickListeners.add(listener);
    }

    /** A left click on the component. */
    public void click() {
        clickListeners.forEach(l -> l.onMouseClicked(0, 0, 0));
    }
}
