/*
 * Checks how OrderManager turns filled form fields, a basket, a payment, an optional pickup
 * address and an optional pre-order time into an order JSON. Also checks how TextDataManager
 * validates required fields and marks errors on them, and how it copies values between the fields
 * and a User. Every test builds real inflated PersonalTextFieldView instances through field(),
 * which appends to the shared models list and values map that the code under test then reads.
 * JUnit makes a fresh instance for each test, so both collections start empty each time, while ids
 * and regional settings are saved before an order is built.
 */
package com.norneno.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.design.widget.TextInputLayout;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norneno.AppRule;
import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.db.dto.User;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.TextData;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.payment.Payment;
import com.norneno.data.dto.settings.RegionalSettings;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.domain.Basket;
import com.norneno.domain.managers.OrderManager;
import com.norneno.domain.managers.TextDataManager;
import com.norneno.presentation.feature.personalinfo.model.TextDataModel;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelMapper;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;
import com.norneno.presentation.feature.personalinfo.view.PersonalTextFieldView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The order body, the form's validation and the user store, on the form's own field views. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Rule
    public AppRule app = new AppRule();

    private final Application ctx = RuntimeEnvironment.getApplication();
    private final Gson gson = NetworkUtility.getDefaultGson();
    /**
     * Each field() call appends here in call order, and checkInputDataFields and saveDataInUser
     * receive this list.
     */
    private final List<TextDataModel> models = new ArrayList<>();
    /**
     * Keyed by model name, so a second field() with the same name replaces the earlier view while
     * views of other names stay.
     */
    private final Map<TextDataModelName, PersonalTextFieldView> values = new HashMap<>();
    private final TextDataManager manager = new TextDataManager();

    @Test
    public void orderBodyKeepsFilledFieldsChangeOnlyForCashAndOnlyChosenIngredients() throws Exception {
        // The saved branch and district ids reappear as branch_id 101 and district_id 1001 in the
        // order's info object.
        SharedPrefUtil.saveBranchId(ctx, 101);
        SharedPrefUtil.saveDistrictId(ctx, 1001);
        DataBaseHelper.getInstance(ctx).getSettingsDao().saveRegionalSettings(gson.fromJson("{\"fields\":["
                + "{\"name\":\"name\",\"required\":true},{\"name\":\"email\"},{\"name\":\"comment\"}]}", RegionalSettings.class));
        field("name", true, "Ann");
        // An empty value is expected to be left out of the order's fields, as email is missing
        // from both expected bodies.
        field("email", false, "");
        field("comment", false, "Ring twice");
        // The change amount is expected only for the cash payment, and the web payment's fields
        // below drop it.
        field("change", false, "500");
        Basket basket = new Basket();
        basket.addFoodItem(food(311, 2, 1)); // soy sauce 142 chosen
        basket.addFoodItem(food(312, 1, -1)); // none chosen
        OrderManager orders = new OrderManager(basket);

        // No address, no pre-order time and a non-web payment, so info is expected to hold
        // payment_method and no pickup or date keys.
        JSONObject cash = new JSONObject(orders.getOrder(ctx, values, null, payment("1", "Cash", false), null));
        assertEquals("{\"branch_id\":101,\"district_id\":1001,\"payment_method\":\"1\"}", cash.getJSONObject("info").toString());
        // Only ingredients with a count are sent: 311 lists 142 but not 141, and 312, with nothing
        // chosen, has no ingredients key at all.
        assertEquals("[{\"id\":311,\"count\":2,\"ingredients\":[{\"id\":142,\"count\":1}]},{\"id\":312,\"count\":1}]",
                cash.getJSONArray("cart").toString());
        assertEquals("{\"name\":\"Ann\",\"comment\":\"Ring twice\",\"change\":\"500\"}", cash.getJSONObject("fields").toString());

        Calendar preOrder = Calendar.getInstance();
        // Seconds are set to zero so the formatted time is fixed; milliseconds stay as they were
        // but the format stops at seconds.
        preOrder.set(2030, Calendar.JANUARY, 2, 12, 30, 0);
        PickupAddress address = gson.fromJson("{\"id\":2,\"address\":\"Pobedy st. 15\"}", PickupAddress.class);
        // A web payment switches the key from payment_method to payment_id, and the address id 2
        // becomes pickup_address_id.
        JSONObject web = new JSONObject(orders.getOrder(ctx, values, address, payment("3", "Visa/MasterCard(Online)", true), preOrder));
        assertEquals("{\"branch_id\":101,\"district_id\":1001,\"pickup_address_id\":2,\"date_preorder\":\"2030-01-02 12:30:00\",\"payment_id\":\"3\"}",
                web.getJSONObject("info").toString());
        assertEquals("{\"name\":\"Ann\",\"comment\":\"Ring twice\"}", web.getJSONObject("fields").toString());
    }

    @Test
    public void orderKeepsLatinNamesAndDigitsUnderOtherDefaultLocalesAndSkipsUnknownFields() throws Exception {
        // The default locale is saved and restored in finally, so later tests in the same JVM see
        // the usual one.
        Locale locale = Locale.getDefault();
        // Under the Turkish locale, case mapping of "i" differs, so the field name must still map
        // to EMAIL rather than fail or change.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // The district entry has no field view in values and is expected not to appear in the
            // order's fields.
            DataBaseHelper.getInstance(ctx).getSettingsDao().saveRegionalSettings(
                    gson.fromJson("{\"fields\":[{\"name\":\"email\"},{\"name\":\"district\",\"group\":\"address\"}]}", RegionalSettings.class));
            assertEquals(TextDataModelName.EMAIL, field("email", false, "ann@example.com").getName());
            String order = new OrderManager(new Basket()).getOrder(ctx, values, null, payment("1", "Cash", false), null);
            assertEquals("{\"email\":\"ann@example.com\"}", new JSONObject(order).getJSONObject("fields").toString());
            Calendar preOrder = Calendar.getInstance();
            preOrder.set(2030, Calendar.JANUARY, 2, 12, 30, 0);
            Locale.setDefault(new Locale("fa")); // Persian digits
            order = new OrderManager(new Basket()).getOrder(ctx, values, null, payment("1", "Cash", false), preOrder);
            // Under the Persian locale, the pre-order date must still be written with ASCII
            // digits.
            assertEquals("2030-01-02 12:30:00", new JSONObject(order).getJSONObject("info").getString("date_preorder"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void validationMarksEveryBadRequiredFieldAndChecksOnlyARequiredEmail() {
        // A name of blanks only is expected to count as empty and get the empty-field error.
        field("name", true, "  ");
        // This address is expected to fail the email check and get the incorrect-email error.
        field("email", true, "ann@example");
        field("phone", true, "+78512000009");
        field("comment", false, "");
        // Validation returns false but still sets an error on each bad field, not only the first
        // one found.
        assertFalse(manager.checkInputDataFields(models, values));
        assertEquals(ctx.getString(R.string.error_empty_field), String.valueOf(error(TextDataModelName.NAME)));
        assertEquals(ctx.getString(R.string.error_incorrect_email), String.valueOf(error(TextDataModelName.EMAIL)));
        assertNull(error(TextDataModelName.PHONE));
        assertNull(error(TextDataModelName.COMMENT));

        // Only models are cleared: the phone and comment views stay in values but are no longer
        // checked, while name and email views are replaced.
        models.clear();
        field("name", true, "Ann");
        // The email is not required here, so its bad value does not make validation fail.
        field("email", false, "not an address");
        assertTrue(manager.checkInputDataFields(models, values));
    }

    @Test
    public void userStoreKeepsClearedEntriesEmptyAndFillsOnlyStoredOnes() {
        field("name", true, "");
        field("phone", true, "+78512000009");
        User user = new User();
        user.setData(TextDataModelName.NAME, "Ann");
        // The returned user is used from here on; the empty name view overwrites the stored name
        // with an empty string instead of keeping the earlier value.
        user = manager.saveDataInUser(user, values, models);
        assertEquals("", user.getData(TextDataModelName.NAME));
        assertEquals("+78512000009", user.getData(TextDataModelName.PHONE));

        values.get(TextDataModelName.NAME).setText("typed");
        values.get(TextDataModelName.PHONE).setText("");
        // Only views with a non-empty stored value are filled: the name, stored as an empty
        // string, keeps the typed text, while the phone view gets its stored number back.
        manager.setDataInEditText(values, models, user);
        assertEquals("typed", values.get(TextDataModelName.NAME).getTextValue());
        assertEquals("+78512000009", values.get(TextDataModelName.PHONE).getTextValue());
    }

    /** A form field as AbsPersonalInfoView builds it, holding the given text. */
    private TextDataModel field(String name, boolean required, String text) {
        TextData data = new TextData();
        data.setName(name);
        data.setRequired(required);
        // The model comes from the same mapper the screen uses, so its name decides the key in
        // values.
        TextDataModel model = TextDataModelMapper.map(ctx, data);
        // The theme wrapper lets the design-library views in the layout inflate outside an
        // activity.
        PersonalTextFieldView view = (PersonalTextFieldView) LayoutInflater.from(new ContextThemeWrapper(ctx, R.style.AppTheme))
                .inflate(R.layout.list_item_pers, null, false);
        // The view is populated with its model before the text is set, so setText works on the
        // built field.
        view.populate(model, false, null);
        view.setText(text);
        models.add(model);
        values.put(model.getName(), view);
        return model;
    }

    /**
     * Null when the field's TextInputLayout shows no error.
     */
    private CharSequence error(TextDataModelName name) {
        return ((TextInputLayout) values.get(name).findViewById(R.id.personal_field_input)).getError();
    }

    private Payment payment(String id, String name, boolean web) {
        // The name goes into the JSON unescaped, so it must contain no quotes.
        return gson.fromJson("{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"web\":" + web + "}", Payment.class);
    }

    /** A roll with a soy sauce group, count times, with the n-th sauce chosen once (or none for -1). */
    private Food food(int parameter, int count, int chosen) {
        // The single parameter's id is the id the food is sent under in the order cart.
        Food food = gson.fromJson("{\"name\":\"Roll\",\"parameters\":[{\"id\":" + parameter + ",\"cost\":300}]}", Food.class);
        // One ingredient category with ids 141 and 142, so chosen index 0 is 141 and index 1 is
        // 142.
        food.setIngredients(gson.<List<CategoryIngredient>>fromJson("[{\"id\":14,\"ingredients\":[{\"id\":141},{\"id\":142}]}]",
                new TypeToken<List<CategoryIngredient>>() {}.getType()));
        food.getChosenParameter().setCount(count);
        if (chosen >= 0) food.getChosenParameter().getCategoryIngredients().get(0).getIngredients().get(chosen).setCount(1);
        return food;
    }
}
