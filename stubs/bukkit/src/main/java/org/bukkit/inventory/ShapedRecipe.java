// Stand-in for the Bukkit API, written for SusanStorm from its callers: not the real Bukkit.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	/** The data of an ingredient that takes any data. */
	public static final short ANY_DATA = -1;

	private final ItemStack result;
	private final Map<Character, ItemStack> ingredients = new HashMap<Character, ItemStack>();
	private String[] shape;

	public ShapedRecipe(ItemStack result) {
		this.result = new ItemStack(result);
	}

	/** The rows of the grid from the top, one character a cell. */
	public ShapedRecipe shape(String... rows) {
		shape = rows.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		return setIngredient(key, ingredient, ANY_DATA);
	}

	public ShapedRecipe setIngredient(char key, Material ingredient, int data) {
		ingredients.put(key, new ItemStack(ingredient, 1, (short) data));
		return this;
	}

	public String[] getShape() {
		return shape.clone();
	}

	/** Each key of the shape with its ingredient; the data is ANY_DATA where any data will do. */
	public Map<Character, ItemStack> getIngredientMap() {
		return new HashMap<Character, ItemStack>(ingredients);
	}

	@Override
	public ItemStack getResult() {
		return new ItemStack(result);
	}
}
