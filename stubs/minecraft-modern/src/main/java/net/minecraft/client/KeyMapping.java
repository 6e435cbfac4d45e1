// Stand-in for Minecraft's KeyMapping: only the members the mod calls.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;
    private final Category category;
    private boolean down;

    /**
     * key and category are never read; down changes only through setDown, not by a key press.
     */
    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String getName() { return name; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }

    public enum Category { GAMEPLAY }
}
