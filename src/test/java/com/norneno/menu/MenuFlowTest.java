/*
 * Robolectric tests that drive the menu and basket screens end to end through the static helpers
 * of MenuApp. Each test first picks a location with choose, and start then gives the MainActivity.
 * The test clicks rows found by view class and label and checks shown texts, basket contents,
 * dialogs and started activities. Screens started for a result are reached with open and returned
 * to main with back, so the order of open, clicks and back in each test matters. The @Config
 * qualifiers give the lists a screen 3000dp tall to lay their rows out on.
 */
package com.norneno.menu;

import static com.norneno.menu.MenuApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norneno.AppRule;
import com.norneno.R;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.presentation.feature.basket.view.CartItemView;
import com.norneno.presentation.feature.ingredient.activity.IngredientsActivity;
import com.norneno.presentation.feature.ingredient.view.IngredientItemView;
import com.norneno.presentation.feature.ingredient.view.TypeOneAllIngredientItemView;
import com.norneno.presentation.feature.ingredient.view.TypeOneIngredientItemView;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.norneno.presentation.feature.menu.activity.CategoriesMenuActivity;
import com.norneno.presentation.feature.menu.activity.FoodsMenuActivity;
import com.norneno.presentation.feature.menu.view.FoodCategoryItemView;
import com.norneno.presentation.feature.personalinfo.activity.PersonalInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu and basket jobs, from MainActivity on a chosen location against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MenuFlowTest {
    @Rule
    public AppRule rule = new AppRule();

    /**
     * Clicks each category row by its label, in the order given. In a menu without parent
     * categories the click opens the category in place, which is what makes its dishes findable
     * afterwards.
     */
    private static void expand(Activity activity, String... categories) {
        for (String category : categories) click(find(activity, FoodCategoryItemView.class, category));
    }

    /**
     * The latest dialog shown anywhere in the test, cast to the support AlertDialog; any other
     * kind of dialog there would throw ClassCastException.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Basket rows are labelled with the food name and its parameter in parentheses, as in
     * California(8 pcs), so callers pass the full label; the Cola check in the basket test relies
     * on it returning null once the row is gone.
     */
    private static View cart(Activity activity, String name) {
        return find(activity, CartItemView.class, name);
    }

    @Test
    public void flatMenuExpandsCollapsesTotalsAndGoesToBasket() throws Exception {
        // Location 101 with 1001 has a flat menu and paid delivery of 100 ₽, free from 1500 ₽, as
        // the header check shows.
        choose(101, 1001);
        MainActivity main = start();
        assertEquals("Delivery: 100 ₽, free from 1500 ₽", text(main.findViewById(R.id.menu_header), R.id.header_menu_delivery));
        // Categories start collapsed, so no dish row exists until its category is expanded.
        assertNull(dish(main, "Margherita"));
        expand(main, "Pizza", "Drinks");
        assertNotNull(dish(main, "Margherita"));
        click(row(main, "Cola", R.id.food_item_add));
        assertEquals("190 ₽", text(main, R.id.menu_footer_text)); // 90 and delivery 100
        Toolbar toolbar = main.findViewById(R.id.main_activity_toolbar);
        // Hide-all is offered only while some category is open; settle runs after it so the
        // collapse is finished before the rows are checked.
        assertTrue(toolbar.getMenu().findItem(R.id.action_hide_all).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_hide_all);
        settle();
        assertNull(dish(main, "Margherita"));
        assertNull(dish(main, "Cola"));
        assertFalse(toolbar.getMenu().findItem(R.id.action_hide_all).isVisible());
        click(main.findViewById(R.id.fab_to_basket));
        // The main screen's page index is compared with the TYPE_ITEM ordinal, so this check
        // depends on the pages being in enum order.
        assertEquals(TYPE_ITEM.BASKET.ordinal(), page(main));
    }

    @Test
    public void parentMenuOpensFoodsOrSubCategoriesAndSubScreenGoesToBasket() throws Exception {
        // Location 102 with 1011 uses parent categories; its header shows a 400 ₽ minimum, free
        // delivery and a 45 minute time.
        choose(102, 1011);
        MainActivity main = start();
        View header = main.findViewById(R.id.menu_header);
        assertEquals("Minimum order: 400 ₽", text(header, R.id.header_menu_min_sum));
        assertEquals("Delivery: free", text(header, R.id.header_menu_delivery));
        assertEquals("Delivery time: 45 min", text(header, R.id.header_menu_time));
        // A category with no subcategories opens its foods on a separate FoodsMenuActivity instead
        // of expanding in place.
        click(find(main, FoodCategoryItemView.class, "Drinks"));
        FoodsMenuActivity foods = open(main, FoodsMenuActivity.class);
        assertNotNull(dish(foods, "Lemonade"));
        // Removes the Drinks start from the shadow's queue of started activities, leaving the
        // Pizza start as the next one.
        shadowOf(main).getNextStartedActivityForResult();
        // Pizza has subcategories, so it opens CategoriesMenuActivity, where subcategories expand
        // in place.
        click(find(main, FoodCategoryItemView.class, "Pizza"));
        CategoriesMenuActivity sub = open(main, CategoriesMenuActivity.class);
        expand(sub, "Classic pizza");
        assertNotNull(dish(sub, "Hawaiian"));
        // Truffle is not in the expanded Classic pizza subcategory, so it has no row.
        assertNull(dish(sub, "Truffle"));
        // The basket button on a sub screen finishes it with RESULT_OK; back hands that result to
        // main, which then shows its basket page.
        click(sub.findViewById(R.id.fab_to_basket));
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        back(main, sub);
        assertEquals(TYPE_ITEM.BASKET.ordinal(), page(main));
    }

    @Test
    public void foodRowParameterCountLabelAndPicture() throws Exception {
        choose(101, 1001);
        MainActivity main = start();
        expand(main, "Rolls");
        // The California row's label is New, white text on the 0xFF4CAF50 green, checked before
        // any parameter change.
        TextView label = row(main, "California", R.id.food_item_label);
        assertEquals("New", label.getText().toString());
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        assertEquals(0xFF4CAF50, ((ColorDrawable) label.getBackground()).getColor());
        assertEquals("320 ₽", text(dish(main, "California"), R.id.food_item_cost));
        // The parameter row opens a list dialog; clicking position 1 picks the second parameter,
        // which switches the row to 4 pcs and 170 ₽.
        click(row(main, "California", R.id.food_item_parameter));
        dialog().getListView().performItemClick(null, 1, 1);
        settle();
        View california = dish(main, "California");
        assertEquals("4 pcs", text(california, R.id.food_item_parameter));
        assertEquals("170 ₽", text(california, R.id.food_item_cost));
        // The first add turns the add button into a counter; plus then minus leaves count 1, and
        // the basket holds one item for parameter 313, the one picked in the dialog.
        click(row(main, "California", R.id.food_item_add));
        click(row(main, "California", R.id.counter_plus));
        assertEquals("2", text(dish(main, "California"), R.id.counter_count));
        click(row(main, "California", R.id.counter_minus));
        assertEquals("1", text(dish(main, "California"), R.id.counter_count));
        assertEquals(1, basket().getItems().size());
        assertEquals(313, basket().getItems().get(0).getFoodParameterId());
        assertEquals(1, basket().getItems().get(0).getCount());
        // Keeps the parameter dialog so the picture click can be shown to open a new, separate
        // dialog holding the picture.
        AlertDialog parameters = dialog();
        click(row(main, "California", R.id.food_item_image));
        assertNotSame(parameters, dialog());
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.food_picture_image));
    }

    @Test
    public void closedShopWithoutPreOrderRefusesWithSnackbar() throws Exception {
        // Location 102 has no pre-order: while closed, the snackbar text appears at start and
        // again on each add, the basket stays empty and the add button is not replaced by a
        // counter.
        choose(102, 1011);
        closeNow();
        MainActivity main = start();
        waitText(main, "We are closed now. Orders are not accepted.");
        click(find(main, FoodCategoryItemView.class, "Drinks"));
        FoodsMenuActivity foods = open(main, FoodsMenuActivity.class);
        click(row(foods, "Lemonade", R.id.food_item_add));
        waitText(foods, "We are closed now. Orders are not accepted.");
        assertTrue(basket().isEmpty());
        assertTrue(row(foods, "Lemonade", R.id.food_item_add).isShown());
    }

    @Test
    public void closedShopOffersPreOrderAndAddsOnceAccepted() throws Exception {
        // Location 101 offers pre-order while closed: the offer dialog appears at start, and adds
        // are refused until its positive button is pressed.
        choose(101, 1001);
        closeNow();
        MainActivity main = start();
        AlertDialog offer = dialog();
        assertTrue(has(offer.getWindow().getDecorView(), main.getString(R.string.dialog_close_and_enable_pre_order)));
        expand(main, "Drinks");
        click(row(main, "Cola", R.id.food_item_add));
        assertTrue(basket().isEmpty());
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        click(row(main, "Cola", R.id.food_item_add));
        assertEquals(1, basket().getItems().size());
        assertEquals("1", text(dish(main, "Cola"), R.id.counter_count));
    }

    @Test
    public void ingredientsOpenOnFirstPlusCheckRulesAndCountInPrice() throws Exception {
        // Cola goes in first so the basket still has an item after Margherita is dropped.
        choose(101, 1001);
        MainActivity main = start();
        expand(main, "Pizza", "Drinks");
        click(row(main, "Cola", R.id.food_item_add));
        // Margherita has ingredient groups, so its first add opens IngredientsActivity instead of
        // counting it at once.
        click(row(main, "Margherita", R.id.food_item_add));
        IngredientsActivity screen = open(main, IngredientsActivity.class);
        screen.onBackPressed(); // no crust chosen: leaving removes the food
        assertEquals("Choose the required ingredients for Margherita.", ShadowToast.getTextOfLatestToast());
        // Leaving without the required crust shows a reminder toast and drops Margherita, so only
        // Cola stays and Margherita's add button is back.
        back(main, screen);
        assertEquals(1, basket().getItems().size());
        assertTrue(row(main, "Margherita", R.id.food_item_add).isShown());

        click(row(main, "Margherita", R.id.food_item_add));
        screen = open(main, IngredientsActivity.class);
        // Crust is a one-of group: picking Thin clears Thick.
        click(find(screen, TypeOneIngredientItemView.class, "Thick"));
        click(find(screen, TypeOneIngredientItemView.class, "Thin"));
        assertFalse(((CompoundButton) find(screen, TypeOneIngredientItemView.class, "Thick").findViewById(R.id.ingredient_radio)).isChecked());
        click(find(screen, IngredientItemView.class, "Cheese").findViewById(R.id.counter_plus));
        click(find(screen, IngredientItemView.class, "Cheese").findViewById(R.id.counter_plus));
        assertEquals("2", text(find(screen, IngredientItemView.class, "Cheese"), R.id.counter_count));
        // Three sauces exceed the group maximum of 2, so apply only toasts and keeps the screen
        // open; unchecking Barbecue lets the second apply finish it.
        for (String sauce : new String[]{"Ketchup", "Garlic", "Barbecue"}) click(find(screen, TypeOneAllIngredientItemView.class, sauce));
        click(screen.findViewById(R.id.apply_ingredients_button));
        assertEquals("You can choose at most 2 in \"Sauces\".", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        click(find(screen, TypeOneAllIngredientItemView.class, "Barbecue"));
        click(screen.findViewById(R.id.apply_ingredients_button));
        back(main, screen);
        // 90 + (350 + 2 * 40 + 15 + 15) - 5% of 460 + delivery 100
        assertEquals("627 ₽", text(main, R.id.menu_footer_text));
        // With Margherita in the basket its row has an ingredients button; peek leaves the started
        // intent on the queue.
        click(row(main, "Margherita", R.id.food_item_ingredients));
        assertEquals(IngredientsActivity.class.getName(), shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void basketChangesCountsEditsIngredientsSumsAndClears() throws Exception {
        choose(101, 1001);
        MainActivity main = start();
        expand(main, "Rolls", "Drinks");
        click(row(main, "Cola", R.id.food_item_add));
        // California is added, raised to 2, then given one Classic ingredient, so its basket row
        // shows 2 × 320 and 2 × 10 for the ingredient.
        click(row(main, "California", R.id.food_item_add));
        click(row(main, "California", R.id.counter_plus));
        click(row(main, "California", R.id.food_item_ingredients));
        IngredientsActivity screen = open(main, IngredientsActivity.class);
        click(find(screen, IngredientItemView.class, "Classic").findViewById(R.id.counter_plus));
        click(screen.findViewById(R.id.apply_ingredients_button));
        back(main, screen);
        click(main.findViewById(R.id.fab_to_basket));
        // The row is kept because the ingredient click below is made on it after pickup is
        // toggled.
        View california = cart(main, "California(8 pcs)");
        assertEquals("2", text(california, R.id.counter_count));
        assertEquals("320x2 = 640 ₽", text(california, R.id.basket_item_cost_equation));
        assertEquals("+ 1 ingredient (20.00 ₽)", text(california, R.id.basket_item_ingredient));
        assertEquals("750 ₽", text(main, R.id.basket_footer_food_sum)); // 90 + 640 + 2 * 10
        assertEquals("33 ₽", text(main, R.id.basket_footer_discount)); // 5% of 660
        assertEquals("100 ₽", text(main, R.id.basket_footer_delivery));
        // Total 750 - 33 + 100 = 817.
        assertEquals("817 ₽", text(main, R.id.basket_footer_total));
        click(main.findViewById(R.id.basket_footer_pickup)); // pickup: 10% of 660 beats 5%, no delivery
        assertEquals("66 ₽", text(main, R.id.basket_footer_discount));
        assertFalse(main.findViewById(R.id.basket_footer_delivery_group).isShown());
        // Pickup total 750 - 66 = 684, with no delivery.
        assertEquals("684 ₽", text(main, R.id.basket_footer_total));
        // A second pickup click switches back to delivery, so the discount below is again 5%.
        click(main.findViewById(R.id.basket_footer_pickup));

        // The ingredient line of a basket row reopens IngredientsActivity for that item; one more
        // Classic makes 2 ingredients, 40 ₽ for count 2.
        click(california.findViewById(R.id.basket_item_ingredient));
        screen = open(main, IngredientsActivity.class);
        click(find(screen, IngredientItemView.class, "Classic").findViewById(R.id.counter_plus));
        click(screen.findViewById(R.id.apply_ingredients_button));
        back(main, screen);
        assertEquals("+ 2 ingredients (40.00 ₽)", text(cart(main, "California(8 pcs)"), R.id.basket_item_ingredient));
        assertEquals("34 ₽", text(main, R.id.basket_footer_discount)); // still in discount: 5% of 680
        // Minus at count 1 removes Cola's row from the basket.
        click(cart(main, "Cola(0.5 l)").findViewById(R.id.counter_minus));
        assertNull(cart(main, "Cola(0.5 l)"));
        for (int i = 0; i < 3; i++) click(cart(main, "California(8 pcs)").findViewById(R.id.counter_plus));
        assertEquals("free", text(main, R.id.basket_footer_delivery)); // 5 * 340 = 1700 from 1500 on
        // 5 × 320 plus 5 × 20 of ingredients is 1700, less 5% (85), with free delivery: 1615.
        assertEquals("1615 ₽", text(main, R.id.basket_footer_total));

        // Clear asks first: the basket empties only after the positive button, and then the empty
        // view leads back to the menu page.
        shadowOf(main).clickMenuItem(R.id.action_basket_clear);
        assertFalse(basket().isEmpty());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(basket().isEmpty());
        assertTrue(main.findViewById(R.id.empty_view_basket).isShown());
        click(main.findViewById(R.id.basket_go_to_menu));
        assertEquals(TYPE_ITEM.MENU.ordinal(), page(main));
    }

    @Test
    public void minimumSumShowsDialogOrOpensPersonalInfo() throws Exception {
        // Location 201 with 2001 prices in pounds, with a delivery minimum of 10 and a pickup
        // minimum of 5.
        choose(201, 2001);
        MainActivity main = start();
        expand(main, "Burgers");
        click(row(main, "Cheeseburger", R.id.food_item_add));
        click(main.findViewById(R.id.fab_to_basket));
        click(main.findViewById(R.id.basket_go_to_personal_info)); // 6.50 below the minimum 10
        // 10 - 6.50 leaves £ 3.50 to add; the dialog's positive button goes to the menu page
        // without starting any activity.
        assertTrue(has(dialog().getWindow().getDecorView(), "The minimum order amount has not been reached. Add £ 3.50 more."));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(TYPE_ITEM.MENU.ordinal(), page(main));
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        click(main.findViewById(R.id.fab_to_basket));
        click(main.findViewById(R.id.basket_footer_pickup)); // pickup minimum 5
        click(main.findViewById(R.id.basket_go_to_personal_info));
        // Under pickup the 6.50 order passes, and the pickup mode goes along in the
        // EXTRA_PICKUP_MODE extra.
        Intent personal = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PersonalInfoActivity.class.getName(), personal.getComponent().getClassName());
        assertTrue(personal.getBooleanExtra("EXTRA_PICKUP_MODE", false));
    }
}
