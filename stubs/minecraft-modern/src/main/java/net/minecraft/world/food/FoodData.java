// Stand-in for Minecraft's FoodData: only the members the mod calls.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public void eat(int food, float saturationModifier) { foodLevel = Math.min(foodLevel + food, 20); }

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
}
