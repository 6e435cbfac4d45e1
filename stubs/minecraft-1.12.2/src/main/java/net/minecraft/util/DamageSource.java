// Stand-in for Minecraft 1.12.2's DamageSource: the kind of a hit.
package net.minecraft.util;

public class DamageSource {
    public final String type;

    public DamageSource(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
