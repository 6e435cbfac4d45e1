// Stand-in for Minecraft 1.12.2's TextComponentString: a plain chat text.
package net.minecraft.util.text;

public class TextComponentString {
    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
