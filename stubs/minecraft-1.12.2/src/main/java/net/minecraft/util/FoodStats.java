// Stand-in for Minecraft 1.12.2's FoodStats: the food level.
package net.minecraft.util;

public class FoodStats {
    public int foodLevel = 20;

    /** Adds food, capped at 20. */
    public void func_75122_a(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
    }
}
