// Stand-in for Minecraft 1.12.2's DamageSource: the kind of a hit; /kill's is out of the world.
package net.minecraft.util;

public class DamageSource {
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld");
    public final String type;

    public DamageSource(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
