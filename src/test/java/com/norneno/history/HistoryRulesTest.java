/*
 * Plain JUnit tests without Robolectric for two helpers. GetFoodsFromCartOrder rebuilds menu foods
 * from a past order's items, looked up in the stub menu file. TimeUtils and TimePeriod convert
 * between "HH:mm" text and milliseconds and test a calendar's hour and minute against a list of
 * periods.
 */
package com.norneno.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norneno.data.dto.delivery.TimePeriod;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.Ingredient;
import com.norneno.data.dto.history.CartOrder;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.data.ws.response.FoodItemsResponse;
import com.norneno.domain.managers.menu.GetFoodsFromCartOrder;
import com.norneno.domain.utility.TimeUtils;

import org.junit.Test;

import java.io.FileReader;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class HistoryRulesTest {

    // The count of ingredient id among the chosen parameter's ingredients.
    private static int ingredient(Food food, int id) {
        int count = 0;
        for (CategoryIngredient c : food.getChosenParameter().getCategoryIngredients()) {
            for (Ingredient i : c.getIngredients()) if (i.getId() == id) count = i.getCount();
        }
        return count;
    }

    @Test
    public void getFoodsFromCartOrderGivesOneFoodPerOrderItem() throws Exception {
        Gson gson = NetworkUtility.getDefaultGson();
        // The stub menu is read relative to the working directory, and only its "items" object is
        // turned into the response.
        FoodItemsResponse menu = gson.fromJson(JsonParser.parseReader(new FileReader("stubs/server/data/branch_101.json"))
                .getAsJsonObject().get("items"), FoodItemsResponse.class);
        // Four items: 301 and 302 with chosen ingredients, 999 not on the menu, and one with id 0
        // that can only be found by its article.
        CartOrder order = gson.fromJson("{\"items\":[{\"id\":301,\"count\":1,\"ingredients\":[{\"id\":132,\"count\":1},{\"id\":111,\"count\":2}]},"
                + "{\"id\":302,\"count\":2,\"ingredients\":[{\"id\":131,\"count\":1}]},{\"id\":999,\"count\":1},"
                + "{\"id\":0,\"article\":\"D-C-1\",\"count\":4}]}", CartOrder.class);
        List<Food> foods = GetFoodsFromCartOrder.getFoodsFromCartOrder(order, menu);

        assertEquals(3, foods.size()); // the item missing from the menu is left out
        Food small = foods.get(0), large = foods.get(1), cola = foods.get(2);
        // The foods keep the order's item order; the article item comes back as parameter 322 with
        // its count of 4.
        assertEquals(Arrays.asList(301, 1, 302, 2, 322, 4), Arrays.asList(small.getChosenParameter().getParameterId(),
                small.getChosenParameter().getCount(), large.getChosenParameter().getParameterId(), large.getChosenParameter().getCount(),
                cola.getChosenParameter().getParameterId(), cola.getChosenParameter().getCount())); // cola found by article
        // Ingredient 131 belongs to the other item only, so the first food reports 0 for it.
        assertEquals(Arrays.asList(1, 2, 0), Arrays.asList(ingredient(small, 132), ingredient(small, 111), ingredient(small, 131)));
        assertEquals(Arrays.asList(0, 0, 1), Arrays.asList(ingredient(large, 132), ingredient(large, 111), ingredient(large, 131)));
        assertTrue(small.isInPrice() && small.isInDiscount());
        // The article-matched cola is expected to have both flags false, while the small pizza has
        // both true.
        assertFalse(cola.isInPrice() || cola.isInDiscount());
        assertEquals(0, GetFoodsFromCartOrder.getFoodsFromCartOrder(gson.fromJson("{\"items\":[]}", CartOrder.class), menu).size());
    }

    @Test
    public void timeUtilsConvertsAndChecksPeriods() {
        // 1 hour 30 minutes is 90 × 60,000 = 5,400,000 ms.
        assertEquals(5400000, TimeUtils.getTime("01:30"));
        // Text that is not a time gives -1.
        assertEquals(-1, TimeUtils.getTime("noon"));
        // 90,000,000 ms is 25 hours, shown as "01:00", so hours wrap past 24.
        assertEquals("01:00", TimeUtils.getString(90000000));
        assertEquals("10:00 - 22:00", new TimePeriod("10:00 - 22:00").toString());

        List<TimePeriod> periods = Arrays.asList(new TimePeriod("00:00 - 02:00"), new TimePeriod("18:00 - 23:59"));
        // Only hour and minute are set below; the date stays today, in UTC.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Each row is hour, minute and 1 if inside: both period ends count as inside (2:00,
        // 18:00), one minute outside does not (2:01, 17:59), and noon falls between the periods.
        int[][] times = {{2, 0, 1}, {2, 1, 0}, {17, 59, 0}, {18, 0, 1}, {23, 59, 1}, {12, 0, 0}};
        for (int[] t : times) {
            calendar.set(Calendar.HOUR_OF_DAY, t[0]);
            calendar.set(Calendar.MINUTE, t[1]);
            assertEquals(t[0] + ":" + t[1], t[2] == 1, TimeUtils.containsCurrentTimeInPeriods(periods, calendar));
        }
        // No periods means the time is never inside.
        assertFalse(TimeUtils.containsCurrentTimeInPeriods(Collections.<TimePeriod>emptyList(), calendar));
    }
}
