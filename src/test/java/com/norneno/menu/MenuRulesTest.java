/*
 * Plain JUnit tests of the basket, the ingredient manager and the menu mappers, run on foods and
 * ingredient groups parsed from JSON with Gson. The helpers build small foods whose parameters all
 * cost 100, and groups holding two ingredients of cost 10 and 25; ingredient reaches one
 * ingredient of a parameter by group and index. Each test changes counts on these objects
 * directly, then checks what the domain classes copy, keep or reset.
 */
package com.norneno.menu;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.norneno.R;
import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.FoodParameter;
import com.norneno.data.dto.foods.Ingredient;
import com.norneno.data.dto.foods.MenuFood;
import com.norneno.domain.Basket;
import com.norneno.domain.managers.IngredientsManager;
import com.norneno.domain.managers.menu.MapperCartItemInFood;
import com.norneno.domain.managers.menu.ReformatFoodsInCategoriesManager;
import com.norneno.presentation.feature.ingredient.view.AbsIngredientView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Plain rules of the basket, the ingredient select types and the menu mappers. */
public class MenuRulesTest {

    /**
     * Swaps every single quote for a double quote so JSON can be written inside Java strings; an
     * apostrophe in a value would be swapped as well.
     */
    static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    /**
     * Each parameter gets its id, the description p plus id, and cost 100, so food("Pizza", 1, 1,
     * 2) has parameters p1 and p2.
     */
    static Food food(String name, int category, int... parameterIds) {
        StringBuilder parameters = new StringBuilder();
        // The comma goes before every entry but the first.
        for (int id : parameterIds) parameters.append(parameters.length() > 0 ? "," : "").append("{'id':" + id + ",'description':'p" + id + "','cost':100}");
        return json("{'name':'" + name + "','category_id':" + category + ",'parameters':[" + parameters + "]}", Food.class);
    }

    /**
     * Ingredient ids are the group id with 1 or 2 written after it, so group 1 holds ingredients
     * 11 and 12 and group 13 holds 131 and 132.
     */
    static CategoryIngredient group(int id, String type, boolean required, int min, int max) {
        return json("{'id':" + id + ",'name':'g" + id + "','select_type':'" + type + "','required':" + required + ",'all_minimum':" + min
                + ",'all_maximum':" + max + ",'ingredients':[{'id':" + id + "1,'cost':10},{'id':" + id + "2,'cost':25}]}", CategoryIngredient.class);
    }

    static Ingredient ingredient(FoodParameter parameter, int group, int index) {
        return parameter.getCategoryIngredients().get(group).getIngredients().get(index);
    }

    @Test
    public void basketKeepsOneItemPerParameterAndDropsCountZero() {
        Basket basket = new Basket();
        Food pizza = food("Pizza", 1, 1, 2);
        pizza.setInDiscount(true);
        pizza.getChosenParameter().setCount(2);
        // Adding the same parameter again sets the existing item's count to 3, rather than making
        // 5 or a second item.
        basket.addFoodItem(pizza);
        pizza.getChosenParameter().setCount(3);
        basket.addFoodItem(pizza);
        CartItem item = basket.getItems().get(0);
        assertEquals(1, basket.getItems().size());
        assertEquals(3, item.getCount());
        // A food with two parameters gets the parameter description in parentheses; the
        // single-parameter Cola at the end keeps its plain name.
        assertEquals("Pizza(p1)", item.getFood().getName());
        // The discount flag is copied from the food; in-price was never set, so it stays false.
        assertTrue(item.isInDiscount());
        assertFalse(item.isInPrice());
        pizza.getChosenParameter().setCount(7); // the item holds its own copy of the parameter
        assertEquals(3, item.getCount());

        // Another chosen parameter makes a second item; adding that one again with count 0 removes
        // it and leaves the first untouched.
        pizza.setChosenParameters(1);
        pizza.getChosenParameter().setCount(1);
        basket.addFoodItem(pizza);
        assertEquals(2, basket.getItems().size());
        pizza.getChosenParameter().setCount(0);
        basket.addFoodItem(pizza);
        assertEquals(Collections.singletonList(item), basket.getItems());
        pizza.setChosenParameters(0);
        // removeItem finds the item by the food's chosen parameter, here the first one again.
        basket.removeItem(pizza);
        assertTrue(basket.isEmpty());
        assertEquals("Cola", new CartItem(food("Cola", 3, 9)).getFood().getName());
    }

    @Test
    public void ingredientsFollowTheirGroupsSelectType() {
        IngredientsManager manager = new IngredientsManager();
        int[] notified = {0};
        AbsIngredientView.NotifyListener notify = () -> notified[0]++;
        Food food = food("Pizza", 1, 1);
        // Group 4 is the only required group.
        food.setIngredients(Arrays.asList(group(1, "ALL_UNLIMITED", false, 0, 0), group(2, "ALL_ONE", false, 0, 0),
                group(3, "ONE_UNLIMITED", false, 0, 0), group(4, "ONE_ONE", true, 0, 0)));
        FoodParameter parameter = food.getChosenParameter();
        List<CategoryIngredient> groups = parameter.getCategoryIngredients();
        // Each group gets ingredient 0 twice and ingredient 1 once; only the third call on
        // ONE_UNLIMITED is refused with an error string, every other call returns 0.
        for (int g = 0; g < 4; g++) {
            for (int i : new int[]{0, 0, 1}) assertEquals(g == 2 && i == 1 ? R.string.error_choose_one_unlimited : 0,
                    manager.addIngredient(groups.get(g), ingredient(parameter, g, i), notify));
        }
        // Per group: ALL_UNLIMITED counts both, ALL_ONE keeps each at 1, ONE_UNLIMITED keeps only
        // the first ingredient, and ONE_ONE moves the choice from 0 to 1.
        int[][] counts = {{2, 1}, {1, 1}, {2, 0}, {0, 1}};
        for (int g = 0; g < 4; g++) {
            assertEquals(counts[g][0], ingredient(parameter, g, 0).getCount());
            assertEquals(counts[g][1], ingredient(parameter, g, 1).getCount());
        }
        // All 12 calls reached the listener, the refused one included; the ingredient total is 3 +
        // 2 + 2 + 1 = 8.
        assertEquals(12, notified[0]);
        assertEquals(8, manager.getIngredientsCount(parameter));
        assertTrue(manager.validateRequiredIngredients(food));

        // Two removals bring ingredient 0 of the ONE_UNLIMITED group from 2 to 0, after which
        // ingredient 1 may be chosen.
        manager.removeIngredient(ingredient(parameter, 2, 0), notify);
        manager.removeIngredient(ingredient(parameter, 2, 0), notify);
        assertEquals(0, manager.addIngredient(groups.get(2), ingredient(parameter, 2, 1), notify));
        assertEquals(1, ingredient(parameter, 2, 1).getCount());
        // A null listener is accepted; removing the single required choice makes validation fail.
        manager.removeIngredient(ingredient(parameter, 3, 1), null);
        assertFalse(manager.validateRequiredIngredients(food));
        assertEquals(0, manager.getIngredientsCount(food("Cola", 3, 9).getChosenParameter()));
    }

    @Test
    public void cartCountsAndIngredientsGoBackIntoTheMenu() {
        // menuPizza is what the menu shows and cartPizza is what goes into the basket, both with
        // the same group.
        Food menuPizza = food("Pizza", 1, 1, 2), cartPizza = food("Pizza", 1, 1, 2), cola = food("Cola", 3, 9);
        menuPizza.setIngredients(Collections.singletonList(group(1, "ALL_UNLIMITED", false, 0, 0)));
        cartPizza.setIngredients(Collections.singletonList(group(1, "ALL_UNLIMITED", false, 0, 0)));
        cartPizza.setChosenParameters(1);
        cartPizza.getChosenParameter().setCount(2);
        ingredient(cartPizza.getChosenParameter(), 0, 1).setCount(3);
        Basket basket = new Basket();
        basket.addFoodItem(cartPizza);
        // Changes made to cartPizza after adding do not reach the basket item, which holds its own
        // copy.
        cartPizza.getChosenParameter().setCount(1);
        cartPizza.getChosenParameter().decCount(); // resets its own extras, not those of the cart's copy
        menuPizza.getParameters().get(0).setCount(4); // no longer in the cart
        cola.getChosenParameter().setCount(1);
        CategoryFood pizzas = json("{'id':1}", CategoryFood.class), drinks = json("{'id':3}", CategoryFood.class);
        pizzas.setFoods(Collections.singletonList(menuPizza));
        drinks.setFoods(Collections.singletonList(cola));

        // Parameters found in the cart take the cart's count and ingredient counts; all others
        // drop to 0, including the menu's count 4 and Cola's count 1.
        new MapperCartItemInFood().savingCategories(Arrays.asList(pizzas, drinks), basket.getItems());
        assertEquals(0, menuPizza.getParameters().get(0).getCount());
        assertEquals(2, menuPizza.getParameters().get(1).getCount());
        assertEquals(3, ingredient(menuPizza.getParameters().get(1), 0, 1).getCount());
        assertEquals(0, ingredient(menuPizza.getParameters().get(0), 0, 1).getCount());
        assertEquals(0, cola.getChosenParameter().getCount());
        // With an empty cart savingFoods resets the count the previous call set.
        new MapperCartItemInFood().savingFoods(Collections.singletonList(menuPizza), new ArrayList<>());
        assertEquals(0, menuPizza.getParameters().get(1).getCount());
    }

    @Test
    public void menuTreeFromFlatAndParentCategories() {
        ReformatFoodsInCategoriesManager manager = new ReformatFoodsInCategoriesManager();
        List<Food> foods = Arrays.asList(food("Pizza", 1, 1), food("Cola", 3, 9));
        List<CategoryFood> flat = Arrays.asList(json("{'id':1,'in_price':true,'in_discount':true}", CategoryFood.class),
                json("{'id':2,'in_price':true}", CategoryFood.class), json("{'id':3}", CategoryFood.class));
        // Category 2 has no food, so the flat menu keeps only 1 and 3; the in_price and
        // in_discount flags of category 1 reach Pizza only.
        MenuFood menu = manager.run(foods, flat);
        assertFalse(menu.isExistsParentCategories());
        assertEquals(Arrays.asList(flat.get(0), flat.get(2)), menu.getCategories());
        assertTrue(foods.get(0).isInPrice() && foods.get(0).isInDiscount());
        assertFalse(foods.get(1).isInPrice() || foods.get(1).isInDiscount());

        // Category 5 is the parent of 1 and 2; 2 and 6 have no foods and are dropped, and 3 stays
        // at top level with its own food.
        List<CategoryFood> tree = Arrays.asList(json("{'id':5}", CategoryFood.class), json("{'id':1,'parent_id':5}", CategoryFood.class),
                json("{'id':2,'parent_id':5}", CategoryFood.class), json("{'id':3}", CategoryFood.class), json("{'id':6}", CategoryFood.class));
        manager.run(foods, tree);
        menu = manager.run(foods, tree); // a second run gives the same tree
        assertTrue(menu.isExistsParentCategories());
        assertEquals(Arrays.asList(tree.get(0), tree.get(3)), menu.getCategories());
        assertEquals(Collections.singletonList(tree.get(1)), tree.get(0).getSubCategories());
        // A parent holds subcategories, not foods.
        assertNull(tree.get(0).getFoods());
        assertEquals(1, tree.get(3).getFoods().size());
    }
}
