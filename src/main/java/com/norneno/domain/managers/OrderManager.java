/*
 * Serializes the basket, chosen pickup address, payment, optional pre-order time and form fields
 * into one order JSON string. getOrder puts three parts under "info", "cart" and "fields", each
 * built by its own helper; cart items reuse IngredientsManager to decide whether an ingredient
 * list is needed. The SimpleDateFormat held in a field is shared by every call on this instance.
 */
package com.norneno.domain.managers;

import android.content.Context;
import android.text.TextUtils;

import com.norneno.data.SharedPrefUtil;
import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.TextData;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Ingredient;
import com.norneno.data.dto.payment.Payment;
import com.norneno.data.dto.settings.RegionalSettings;
import com.norneno.domain.Basket;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;
import com.norneno.presentation.feature.personalinfo.view.PersonalTextFieldView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager extends BaseManager {
    /**
     * Used by both cart items and their ingredients, which each send an id and a count.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_COUNT = "count";

    private Basket basket;
    private SimpleDateFormat simpleDateFormatPreOrder;

    public OrderManager(Basket basket) {
        this.basket = basket;
        // Pattern gives 24-hour time with seconds, in Latin digits whatever the device language.
        this.simpleDateFormatPreOrder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    /**
     * Returns null after logging when any JSONException is raised while building, so callers get
     * either the whole document or nothing.
     */
    public String getOrder(Context context, Map<TextDataModelName, PersonalTextFieldView> values, PickupAddress currentPickupAddress, Payment currentPayment, Calendar preOrder) {
        RegionalSettings regionalSettings = getInstanceRegionalSettings(context);

        String json = null;

        try {
            JSONObject mainObject = new JSONObject();
            mainObject.put("info", buildInfoObject(context, currentPickupAddress, currentPayment, preOrder));
            mainObject.put("cart", buildCartItemsArray(basket.getItems()));
            // The change field can appear only for cash payments; see buildFieldsArray.
            mainObject.put("fields", buildFieldsArray(values, regionalSettings.getFields(), currentPayment.isCash()));

            json = mainObject.toString();
        } catch (JSONException e) {
            CrashlyticsManager.logThrowable(e);
        }

        return json;
    }

    private JSONObject buildInfoObject(Context context, PickupAddress currentPickupAddress, Payment currentPayment, Calendar preOrder) throws JSONException {
        int branchId = SharedPrefUtil.getBranchId(context);
        int districtId = SharedPrefUtil.getDistrictId(context);

        JSONObject infoObject = new JSONObject();
        infoObject.put("branch_id", branchId);
        infoObject.put("district_id", districtId);
        // The pickup key is left out entirely when no pickup address is chosen.
        if (currentPickupAddress != null)
            infoObject.put("pickup_address_id", currentPickupAddress.getId());
        if (preOrder != null)
            infoObject.put("date_preorder", simpleDateFormatPreOrder.format(preOrder.getTime()));
        // The same payment id goes under payment_id for web payments and under payment_method
        // otherwise.
        if (currentPayment.isWeb()) {
            infoObject.put("payment_id", currentPayment.getId());
        } else {
            infoObject.put("payment_method", currentPayment.getId());
        }
        return infoObject;
    }

    private JSONArray buildCartItemsArray(List<CartItem> cartItems) throws JSONException {
        JSONArray itemsArray = new JSONArray();

        IngredientsManager ingredientsManager = new IngredientsManager();

        for (CartItem cartItem : cartItems) {
            JSONObject itemObject = new JSONObject();
            itemObject.put(KEY_ID, cartItem.getFoodParameterId());
            itemObject.put(KEY_COUNT, cartItem.getCount());

            if (cartItem.getParameter().isHaveIngredients()) {
                // An ingredients key is added only when the summed count is positive, so a
                // parameter with ingredients but nothing selected sends just id and count.
                int ingredientCnt = ingredientsManager.getIngredientsCount(cartItem.getParameter());

                if (ingredientCnt > 0) {
                    itemObject.put("ingredients", buildIngredientsArray(cartItem));
                }
            }

            itemsArray.put(itemObject);
        }

        return itemsArray;
    }

    /**
     * Walks every category and keeps only ingredients with a non-zero count, each as an id and
     * count pair.
     */
    private JSONArray buildIngredientsArray(CartItem cartItem) throws JSONException {
        JSONArray ingredientsArray = null;

        if (cartItem.getParameter().isHaveIngredients()) {
            ingredientsArray = new JSONArray();

            for (CategoryIngredient categoryIngredient : cartItem.getParameter().getCategoryIngredients()) {
                for (Ingredient ingredient : categoryIngredient.getIngredients()) {
                    // Add only selected ingredient
                    if (ingredient.getCount() != 0) {
                        JSONObject ingredientObject = new JSONObject();

                        ingredientObject.put(KEY_ID, ingredient.getId());
                        ingredientObject.put(KEY_COUNT, ingredient.getCount());

                        ingredientsArray.put(ingredientObject);
                    }
                }
            }
        }

        return ingredientsArray;
    }

    private JSONObject buildFieldsArray(Map<TextDataModelName, PersonalTextFieldView> values, List<TextData> fields, boolean isCash) throws JSONException {
        JSONObject fieldJsonObject = new JSONObject();

        for (TextData textData : fields) {
            // A field name with no matching constant has no view on the form, so it is skipped.
            TextDataModelName key;
            try {
                // toUpperCase uses the default locale, so under Turkish rules "i" becomes "İ";
                // replacing it with "I" turns a name such as "district" into "DISTRICT" rather
                // than "DİSTRİCT" before valueOf.
                key = TextDataModelName.valueOf(textData.getName().toUpperCase().replaceAll("İ", "I"));
            } catch (IllegalArgumentException e) {
                continue;
            }
            // Fields that have no view in the map are left out.
            if (values.get(key) != null) {
                putFieldJsonObject(values, fieldJsonObject, key);
            }
        }

        // Added after the configured fields, and only when paying in cash.
        if (values.get(TextDataModelName.CHANGE) != null && isCash) {
            putFieldJsonObject(values, fieldJsonObject, TextDataModelName.CHANGE);
        }

        return fieldJsonObject;
    }

    private void putFieldJsonObject(Map<TextDataModelName, PersonalTextFieldView> values, JSONObject jsonObject, TextDataModelName key) throws JSONException {
        // Empty text is dropped; keys are the constant names lower-cased with the English locale,
        // so the result does not depend on the device language.
        String value = values.get(key).getTextValue();
        if (!TextUtils.isEmpty(value))
            jsonObject.put(key.name().toLowerCase(Locale.ENGLISH), value);
    }
}
