// Stand-in for Minecraft 1.12.2's FoodStats: food level and saturation.
package net.minecraft.util;

public class FoodStats {
    public int foodLevel = 20;
    public float saturation = 5.0F;

    /** Adds food and saturation, food capped at 20 and saturation at the food level. */
    public void func_75122_a(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturation = Math.min(saturation + food * saturationModifier * 2.0F, foodLevel);
    }
}
