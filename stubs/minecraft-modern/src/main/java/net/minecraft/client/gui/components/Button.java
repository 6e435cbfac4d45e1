// Stand-in for Minecraft's Button: only the members the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
    private Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public void onPress() { onPress.onPress(this); }

    /** A button is drawn as its label in brackets. */
    public void extractRenderState(GuiGraphicsExtractor g) {
        g.centeredText(Minecraft.getInstance().font, Component.literal("[" + message.getString() + "]"), 0, 0, -1);
    }

    public interface OnPress { void onPress(Button button); }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;

        private Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        /**
         * Ignores all four values, unlike Minecraft's Button.Builder, which gives the built button
         * this position and size.
         */
        public Builder bounds(int x, int y, int width, int height) { return this; }
        public Button build() { return new Button(message, onPress); }
    }
}
