/*
 * Builds one command per server call and hands it to the inherited execute. Each command is an
 * anonymous AbsCommand whose loadDataFromNetwork calls the Retrofit service. Commands that
 * override getCacheKey get the spice manager's cache-then-network flow, with the cached timestamp
 * sent to the server; the rest always hit the network. Food and sales responses are post-processed
 * on the request path before delivery. The reset methods wipe local settings and the response
 * cache, and context is read when each command is built, so attach must come first.
 */
package com.norneno.domain.controller;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.annimon.stream.Stream;
import com.norneno.data.SettingsPrefs;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.Sale;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.Label;
import com.norneno.data.ws.response.FoodItemsResponse;
import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.data.ws.response.OrderHistoryResponse;
import com.norneno.data.ws.response.PickupAddressesResponse;
import com.norneno.data.ws.response.SalesResponse;
import com.norneno.data.ws.response.SendOrderResponse;
import com.norneno.data.ws.response.SendStaticResponse;
import com.norneno.data.ws.response.SendWebOrderResponse;
import com.norneno.data.ws.response.UnregisterAppResponse;
import com.norneno.data.ws.response.VersionAppResponse;
import com.norneno.domain.Basket;
import com.norneno.domain.background.ILoadListener;
import com.norneno.domain.managers.CrashlyticsManager;
import com.norneno.domain.managers.ImageUrlManager;
import com.norneno.domain.utility.CostFormatUtility;
import com.norneno.presentation.utils.ShortcutUtils;

import java.util.List;

import retrofit.mime.TypedString;

public class NorneNoController extends AbsController {

    /**
     * Used as a substring test: an image value containing it is treated as an already complete
     * URL.
     */
    private static final String HTTP = "http";
    private static final String IMAGE_EXTENSION = ".jpg";

    /**
     * Cached under a fixed key, so one stored location list serves every branch.
     */
    public void getLocation(final ILoadListener<LocationsResponse> listener) {
        final AbsCommand<LocationsResponse> command = new AbsCommand<LocationsResponse>(LocationsResponse.class, context) {
            @Override
            public LocationsResponse loadDataFromNetwork() throws Exception {
                return getService().getLocations(timestamp);
            }

            @Override
            public String getCacheKey() {
                return "getLocations";
            }
        };
        execute(command, listener);
    }

    /**
     * Same call with no cache key, so the spice manager neither reads nor writes the cache and no
     * cached timestamp is applied.
     */
    public void getForcedLocations(final ILoadListener<LocationsResponse> listener) {
        final AbsCommand<LocationsResponse> command = new AbsCommand<LocationsResponse>(LocationsResponse.class, context) {
            @Override
            public LocationsResponse loadDataFromNetwork() throws Exception {
                return getService().getLocations(timestamp);
            }
        };
        execute(command, listener);
    }

    public void sendStatistic(final String pushToken, final ILoadListener<SendStaticResponse> listener) {
        final AbsCommand<SendStaticResponse> command = new AbsCommand<SendStaticResponse>(SendStaticResponse.class, context) {
            @Override
            public SendStaticResponse loadDataFromNetwork() throws Exception {
                return getService().getSendStatic(getBranchId(), pushToken);
            }
        };
        execute(command, listener);
    }

    /**
     * Sent without a listener, so its outcome is never observed.
     */
    public void unregisterApp() {
        final AbsCommand<UnregisterAppResponse> command = new AbsCommand<UnregisterAppResponse>(UnregisterAppResponse.class, context) {
            @Override
            public UnregisterAppResponse loadDataFromNetwork() throws Exception {
                return getService().unregisterApp();
            }
        };
        execute(command);
    }

    public void getFoodItems(final ILoadListener<FoodItemsResponse> listener) {
        final AbsCommand<FoodItemsResponse> command = new AbsCommand<FoodItemsResponse>(FoodItemsResponse.class, context) {
            @Override
            public FoodItemsResponse loadDataFromNetwork() {
                FoodItemsResponse response = getService().getItems(timestamp, getBranchId(), getDistrictId());
                // Only fresh, non-error responses are processed. A "cache" answer is replaced by
                // the stored copy, which was already processed before it was saved.
                if (!response.isError() && !response.isCache()) {
                    processFoodResponse(response);
                }
                return response;
            }

            @Override
            public String getCacheKey() {
                // Key varies with branch and district, e.g. branch 3 and district 7 give
                // "getItems3district=7", so changing location never reuses another location's
                // menu.
                return "getItems" + getBranchId() + "district=" + getDistrictId();
            }
        };
        execute(command, listener);
    }

    private void processFoodResponse(FoodItemsResponse response) {
        // Delivery info and regional settings are stored in the database on every fresh menu
        // response.
        DataBaseHelper.getInstance(context).getSettingsDao().saveDeliveryInfo(response.getDeliveryInfo());
        DataBaseHelper.getInstance(context).getSettingsDao().saveRegionalSettings(response.getRegionalSettings());

        if (response.getCategories() != null) {
            List<CategoryFood> categoryFoodList = response.getCategories();
            for (int i = 0; i < categoryFoodList.size(); i++) {
                CategoryFood category = categoryFoodList.get(i);
                // The index records the server's ordering of the list.
                category.setIndex(i);
            }
        }

        if (response.getItems() != null) {
            List<Food> foodList = response.getItems();
            String baseFoodsUrl = ImageUrlManager.getFullFoodImgUrl(context);
            for (int i = 0; i < foodList.size(); i++) {
                Food food = foodList.get(i);
                food.setIndex(i);
                String oldUrl = food.getImage();
                // A relative name such as "pizza" becomes base URL + "pizza.jpg"; empty values and
                // values already containing "http" are left as they are.
                if (!TextUtils.isEmpty(oldUrl) && !oldUrl.contains(HTTP)) {
                    food.setImage(baseFoodsUrl + oldUrl + IMAGE_EXTENSION);
                }
            }

            // Labels are linked only when items exist, since this check sits inside the items
            // branch.
            if (response.getLabels() != null) {
                // Lookup by label id; with duplicate ids the last one wins, and a food whose label
                // id is not in the map gets a null label.
                SparseArray<Label> listLabels = new SparseArray<>();
                // альтернатива foreach с ключем
                Stream.of(response.getLabels()).forEach(
                        label -> listLabels.put(label.getId(), label)
                );
                Stream.of(foodList).forEach(
                        food -> food.setLabel(listLabels.get(food.getLabelId()))
                );
            }
        }
    }

    public void getSales(final ILoadListener<SalesResponse> listener) {
        final AbsCommand<SalesResponse> command = new AbsCommand<SalesResponse>(SalesResponse.class, context) {
            @Override
            public SalesResponse loadDataFromNetwork() throws Exception {
                SalesResponse response = getService().getSales(timestamp, getBranchId());
                if (!response.isCache() && !response.isError()) {
                    processSalesResponse(response);
                }
                return response;
            }

            @Override
            public String getCacheKey() {
                return "getSales" + getBranchId();
            }
        };
        execute(command, listener);
    }

    private void processSalesResponse(SalesResponse response) {
        String baseSalesUrl = ImageUrlManager.getSalesImgUrl(context);
        // With no base sales URL configured, image values are left untouched.
        if (!TextUtils.isEmpty(baseSalesUrl)) {
            for (Sale sale : response.getSales()) {
                String oldUrl = sale.getImageUrl();
                if (!TextUtils.isEmpty(oldUrl) && !oldUrl.contains(HTTP)) {
                    sale.setImageUrl(baseSalesUrl + oldUrl + IMAGE_EXTENSION);
                }
            }
        }
    }

    public void getHistory(final int limit, final ILoadListener<OrderHistoryResponse> listener) {
        // An empty lastId requests the first page.
        getHistory("", limit, listener);
    }

    public void getHistory(final String lastId, final int limit, final ILoadListener<OrderHistoryResponse> listener) {
        final AbsCommand<OrderHistoryResponse> command = new AbsCommand<OrderHistoryResponse>(OrderHistoryResponse.class, context) {
            @Override
            public OrderHistoryResponse loadDataFromNetwork() throws Exception {
                // Pages are fetched by the last seen order id plus a count, and history is never
                // cached.
                return getService().getOrderHistory(getBranchId(), limit, lastId);
            }
        };
        execute(command, listener);
    }

    public void sendOrder(final String order, final ILoadListener<SendOrderResponse> listener) {
        final AbsCommand<SendOrderResponse> command = new AbsCommand<SendOrderResponse>(SendOrderResponse.class, context) {
            @Override
            public SendOrderResponse loadDataFromNetwork() throws Exception {
                // The already built order text is sent as the raw request body.
                return getService().getSendOrder(new TypedString(order));
            }
        };
        execute(command, listener);
    }

    public void sendWebOrder(final String json, final ILoadListener<SendWebOrderResponse> listener) {
        final AbsCommand<SendWebOrderResponse> command = new AbsCommand<SendWebOrderResponse>(SendWebOrderResponse.class, context) {
            @Override
            public SendWebOrderResponse loadDataFromNetwork() throws Exception {
                return getService().getSendWebOrder(new TypedString(json));
            }
        };
        execute(command, listener);
    }

    public void getPickupAddresses(final ILoadListener<PickupAddressesResponse> listener) {
        final AbsCommand<PickupAddressesResponse> command = new AbsCommand<PickupAddressesResponse>(PickupAddressesResponse.class, context) {
            @Override
            public PickupAddressesResponse loadDataFromNetwork() throws Exception {
                return getService().getPickupAddresses(timestamp, getBranchId());
            }

            @Override
            public String getCacheKey() {
                // Pickup addresses are cached per branch.
                return "getPickupAddress" + getBranchId();
            }
        };
        execute(command, listener);
    }

    public void checkVersionApp(final ILoadListener<VersionAppResponse> listener) {
        final AbsCommand<VersionAppResponse> command = new AbsCommand<VersionAppResponse>(VersionAppResponse.class, context) {
            @Override
            public VersionAppResponse loadDataFromNetwork() throws Exception {
                // Reports the device's Android API level along with a hard-coded app version
                // string.
                final String currentVersion = String.valueOf(Build.VERSION.SDK_INT);
                final String applicationVersion = "3.3.9";
                return getService().checkVersionApp(currentVersion, applicationVersion);
            }
        };
        execute(command, listener);
    }

    public void resetAllSettings(Basket basket) {
        // A NullPointerException from any step is logged and stops the remaining steps in this
        // block, but clearCache below still runs.
        try {
            basket.clear();
            SharedPrefUtil.clearLocation(context);
            ImageUrlManager.resetPaths();
            CostFormatUtility.resetFormat();
            ShortcutUtils.remove(context);
        } catch (NullPointerException e) {
            CrashlyticsManager.logThrowable(e);
        }
        clearCache();
    }

    @Override
    public void clearCache() {
        try {
            // Resets stored settings and the force-update and pre-order flags before the response
            // cache is dropped.
            SharedPrefUtil.clearSetting(context);
            SharedPrefUtil.setNeedForceUpdateLocation(context, false);
            SettingsPrefs.setIsPreOrderMode(context, false);
        } catch (NullPointerException e) {
            CrashlyticsManager.logThrowable(e);
        }
        // Removes every cached response, so the next cached command starts without a timestamp or
        // fallback.
        super.clearCache();
    }
}
