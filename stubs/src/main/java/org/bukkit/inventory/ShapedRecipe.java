// Stand-in for the Paper 1.21.1 API type org.bukkit.inventory.ShapedRecipe.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** A crafting recipe of up to three rows, each character standing for one ingredient. */
public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = {};
    private final Map<Character, ItemStack> ingredients = new HashMap<>();

    /** A recipe must make something: a null result is refused, as on a server. */
    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        if (result == null) {
            throw new IllegalArgumentException("Recipe result cannot be null");
        }
        this.key = key;
        this.result = result;
    }

    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }

    public ShapedRecipe shape(String... shape) {
        rows = shape.clone();
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, new ItemStack(ingredient));
        return this;
    }

    /** Characters of the shape with no ingredient stand for an empty slot. */
    public Map<Character, ItemStack> getIngredientMap() {
        return new HashMap<>(ingredients);
    }
}
