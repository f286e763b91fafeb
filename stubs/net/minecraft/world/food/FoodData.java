// Stand-in for net.minecraft.world.food.FoodData (Minecraft 1.21.1).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
        saturationLevel = Math.max(0.0F, Math.min(foodLevel, saturationLevel + nutrition * saturationModifier * 2.0F));
    }
    /**
     * Zero-nutrition food adds no saturation here, unlike the game.
     */
    public void eat(FoodProperties food) { eat(food.nutrition(), food.saturation() / Math.max(1, food.nutrition()) / 2.0F); }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
}
