/*
 * Robolectric tests of the discount, sum, delivery and ingredient-limit managers, which read
 * delivery info and regional settings from the app's database through a Context. store writes
 * those settings with SettingsDao after parsing them with NetworkUtility's Gson, and a null
 * argument leaves that part as last stored. fillBasket fills the basket the tests share with their
 * managers. Tests store settings before the checks they affect, so the order of store calls and
 * checks decides which settings apply.
 */
package com.norneno.menu;

import static com.norneno.menu.MenuRulesTest.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.google.gson.Gson;
import com.norneno.AppRule;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.db.dao.SettingsDao;
import com.norneno.data.dto.delivery.DeliveryInfo;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.settings.RegionalSettings;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.domain.Basket;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.domain.managers.DiscountManager;
import com.norneno.domain.managers.IngredientsManager;
import com.norneno.domain.managers.SumManager;
import com.norneno.domain.managers.menu.MapperIngredientInFood;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Sums, discounts, delivery and ingredient limits on settings stored as the app stores them. */
@RunWith(RobolectricTestRunner.class)
public class SumRulesTest {
    @Rule
    public AppRule rule = new AppRule();

    /**
     * The application context from MenuApp; the managers are given it to reach the stored
     * settings.
     */
    private final Context context = MenuApp.app();
    private final Basket basket = new Basket();

    /**
     * Single quotes are swapped for double quotes before parsing, as in json.
     */
    private void store(String delivery, String settings) {
        SettingsDao dao = DataBaseHelper.getInstance(context).getSettingsDao();
        Gson gson = NetworkUtility.getDefaultGson();
        if (delivery != null) dao.saveDeliveryInfo(gson.fromJson(delivery.replace('\'', '"'), DeliveryInfo.class));
        if (settings != null) dao.saveRegionalSettings(gson.fromJson(settings.replace('\'', '"'), RegionalSettings.class));
    }

    /**
     * Paid delivery costs 100 with a 400 minimum; free is the threshold for free delivery, and
     * extra turns on the 700 minimum for the listed days, all day long.
     */
    private static String delivery(boolean paid, int free, boolean extra, String extraDays) {
        return "{'paid_set':" + paid + ",'paid_cost':100,'paid_min':400,'paid_free':" + free + ",'osumm':700,'osumm_set':" + extra
                + ",'osumm_days':" + extraDays + ",'osumm_time':['00:00 - 23:59']}";
    }

    /**
     * Items in discount get 10% off; the pickup part sets the pickup minimum and a pickup discount
     * of amount, fixed or percent, from from_sum on, either added to the 10% or, when summation is
     * false, taken if larger.
     */
    private static String settings(int pickupMin, int from, int amount, String type, boolean summation) {
        return "{'items':{'discount':10},'pickup':{'min_sum':" + pickupMin + ",'discount':{'from_sum':" + from + ",'amount':" + amount
                + ",'type':'" + type + "','summation':" + summation + "}}}";
    }

    /** Pizza 150 with a 25 ingredient, in price and discount, count 2 (350); a drink of 100 in neither. */
    private void fillBasket() {
        // Cost 150 plus the 25 ingredient, times count 2, gives 350, which the flags put both in
        // price and in discount.
        Food pizza = json("{'name':'Pizza','parameters':[{'id':1,'cost':150,'count':2}]}", Food.class);
        pizza.setIngredients(Arrays.asList(group(1, "ALL_UNLIMITED", false, 0, 0)));
        ingredient(pizza.getChosenParameter(), 0, 1).setCount(1);
        pizza.setInPrice(true);
        pizza.setInDiscount(true);
        basket.addFoodItem(pizza);
        // The drink costs 100 and counts in neither sum.
        Food drink = food("Cola", 3, 9);
        drink.getChosenParameter().setCount(1);
        basket.addFoodItem(drink);
    }

    private void pizzas(int count) {
        // Changes the count on the basket item's own parameter, as a change on the food would not
        // reach it.
        basket.getItems().get(0).getParameter().setCount(count);
    }

    @Test
    public void discountOnItemsInDiscountAndPickupDiscount() {
        fillBasket();
        DiscountManager manager = new DiscountManager();
        assertEquals(0, manager.getDiscount(context, new Basket(), true), 0); // no settings read for an empty base
        // from_sum 300 with 50 fixed and summed; the base is 350, the in-discount part.
        store(null, settings(0, 300, 50, "fixed", true));
        assertEquals(35, manager.getDiscount(context, basket, false), 0); // 10% of 350
        assertEquals(85, manager.getDiscount(context, basket, true), 0); // summed with the fixed 50
        store(null, settings(0, 400, 50, "fixed", true));
        assertEquals(35, manager.getDiscount(context, basket, true), 0); // below from_sum
        store(null, settings(0, 300, 20, "percent", false));
        assertEquals(70, manager.getDiscount(context, basket, true), 0); // the larger of 35 and 20%
        store(null, settings(0, 300, 1000, "fixed", true));
        assertEquals(350, manager.getDiscount(context, basket, true), 0); // never above the base
    }

    @Test
    public void totalsDeliveryAndMinimumSum() {
        fillBasket();
        SumManager manager = new SumManager();
        // Free delivery from 1000, the extra minimum on no days, and the pickup discount of 50
        // from 300.
        store(delivery(true, 1000, true, "[]"), settings(0, 300, 50, "fixed", true));
        assertEquals(450, manager.getTotalPriceOnlyFood(basket), 0);
        // Delivery is paid because only the 350 in price counts toward the 1000 threshold.
        assertEquals(100, manager.getDeliveryPrice(context, basket));
        // 450 - 35 + 100 = 515 by delivery; 450 - 85 = 365 by pickup, which has no delivery.
        assertEquals(515, manager.getTotalPriceWithDeliveryAndDiscount(context, basket, false), 0);
        assertEquals(365, manager.getTotalPriceWithDeliveryAndDiscount(context, basket, true), 0);
        assertFalse(manager.checkMinSum(context, basket, false)); // 350 - 35 below 400
        assertFalse(manager.checkMinSum(context, basket, true)); // pickup minimum 0: the delivery one
        pizzas(3);
        assertTrue(manager.checkMinSum(context, basket, false)); // 525 - 53
        // A pickup minimum of 500 now applies: 525 less 53 and 50.
        store(null, settings(500, 300, 50, "fixed", true));
        assertFalse(manager.checkMinSum(context, basket, true)); // 525 - 103 below 500
        // The delivery minimum stays 400 since the extra 700 is set for no day.
        assertEquals(400, manager.getMinSum(context, false), 0);

        // Three drinks add 300 to the food sum but nothing to the in-price sum.
        basket.getItems().get(1).getParameter().setCount(3);
        pizzas(5);
        assertEquals(100, manager.getDeliveryPrice(context, basket)); // 875 in price, the drink does not count
        pizzas(6);
        assertEquals(0, manager.getDeliveryPrice(context, basket)); // 1050 from 1000 on
        store(delivery(true, 0, false, "[]"), null);
        assertEquals(100, manager.getDeliveryPrice(context, basket)); // no threshold: never free
        store(delivery(false, 0, false, "[]"), null);
        assertEquals(0, manager.getDeliveryPrice(context, basket));
    }

    /**
     * Sets day, hour and minute within the current week and time; seconds and milliseconds stay as
     * they are.
     */
    private static Calendar at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    @Test
    public void workDaysExtraMinimumAndFreeDelivery() throws Exception {
        MenuApp.choose(101, 1002); // Mon-Fri 10-22, Sat 11-15 and 16-23, Sun closed
        DeliveryManager manager = new DeliveryManager();
        // checkInNotWork is true when closed: Sunday all day, and Saturday before 11 and in the
        // gap from 15 to 16.
        assertTrue(manager.checkInNotWork(context, at(Calendar.SUNDAY, 12, 0)));
        assertFalse(manager.checkInNotWork(context, at(Calendar.MONDAY, 10, 0)));
        // The closing time 22:00 is still open; one minute later is closed.
        assertFalse(manager.checkInNotWork(context, at(Calendar.FRIDAY, 22, 0)));
        assertTrue(manager.checkInNotWork(context, at(Calendar.FRIDAY, 22, 1)));
        assertTrue(manager.checkInNotWork(context, at(Calendar.SATURDAY, 10, 30)));
        assertTrue(manager.checkInNotWork(context, at(Calendar.SATURDAY, 15, 30)));
        assertFalse(manager.checkInNotWork(context, at(Calendar.SATURDAY, 16, 0)));

        // The extra minimum set on all seven days gives 700 whatever today is.
        store(delivery(true, 1000, true, "[1,2,3,4,5,6,7]"), null);
        assertEquals(700, manager.getMinSum(context));
        // Free delivery starts at the 1000 threshold itself.
        assertFalse(manager.checkFreeDelivery(context, 999.5));
        assertTrue(manager.checkFreeDelivery(context, 1000));
        store(delivery(true, 1000, false, "[1,2,3,4,5,6,7]"), null);
        assertEquals(400, manager.getMinSum(context));
        // Without paid delivery the extra minimum on no days leaves 400, and delivery is free even
        // for a sum of 0.
        store(delivery(false, 0, true, "[]"), null);
        assertEquals(400, manager.getMinSum(context));
        assertTrue(manager.checkFreeDelivery(context, 0));
    }

    @Test
    public void ingredientLimitsAndGroupsOfEachFood() {
        IngredientsManager manager = new IngredientsManager();
        // The food lists groups 13, 99 and 11; 99 is not among the groups, so the mapped groups
        // are 13 then 11, in the food's order rather than the list's.
        Food pizza = json("{'name':'Pizza','ingredients_groups_ids':[13,99,11],'parameters':[{'id':1},{'id':2}]}", Food.class);
        Food cola = food("Cola", 3, 9);
        List<CategoryIngredient> groups = Arrays.asList(group(11, "ALL_UNLIMITED", false, 0, 0), group(13, "ALL_ONE", false, 1, 2));
        new MapperIngredientInFood().map(Arrays.asList(pizza, cola), groups);
        List<CategoryIngredient> chosen = pizza.getChosenParameter().getCategoryIngredients();
        assertEquals(13, chosen.get(0).getId());
        assertEquals(11, chosen.get(1).getId());
        assertEquals(2, chosen.size());
        // Cola lists no groups, so its parameter gets none and the check returns null, meaning no
        // message.
        assertNull(cola.getChosenParameter().getCategoryIngredients());
        assertNull(manager.checkCountRequiresIngredients(context, cola));

        // Group 13 requires between 1 and 2 chosen; both 0 and 3 produce a message.
        assertEquals("Choose at least 1 in \"g13\".", manager.checkCountRequiresIngredients(context, pizza));
        ingredient(pizza.getChosenParameter(), 0, 0).setCount(3);
        assertEquals("You can choose at most 2 in \"g13\".", manager.checkCountRequiresIngredients(context, pizza));
        ingredient(pizza.getChosenParameter(), 0, 0).setCount(1);
        ingredient(pizza.getChosenParameter(), 1, 0).setCount(9); // maximum 0: no limit
        assertNull(manager.checkCountRequiresIngredients(context, pizza));
        // each parameter has its own copies
        assertEquals(0, ingredient(pizza.getParameters().get(1), 0, 0).getCount());
        // The source group's ingredient keeps count 0, so the parameter's groups are separate
        // objects.
        assertEquals(0, groups.get(1).getIngredients().get(0).getCount());
        // Mapping with null groups leaves the existing groups and counts on the parameters.
        new MapperIngredientInFood().map(Arrays.asList(pizza), null);
        assertEquals(1, ingredient(pizza.getChosenParameter(), 0, 0).getCount());
    }
}
