/*
 * Lists the fields of one past order as label lines. On Repeat it loads the current menu and adds
 * the order's matching items to the shared basket. getInstance puts the order in the fragment
 * arguments, and onViewCreated reads it back, wires the toolbar and the Repeat button, then builds
 * the rows through showOrder and addField. repeatOrder shows a progress view while the menu loads.
 * On success it fills the basket and calls the optional listener; on failure it hides the progress
 * view and may show an error dialog.
 */
package com.norneno.presentation.feature.history.fragment;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.history.CartOrderItem;
import com.norneno.data.dto.history.Order;
import com.norneno.data.ws.response.FoodItemsResponse;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.background.ErrorLoadListener;
import com.norneno.domain.managers.StatusOrderManager;
import com.norneno.domain.managers.menu.GetFoodsFromCartOrder;
import com.norneno.domain.utility.CostFormatUtility;
import com.norneno.presentation.base.dialog.MessageDialog;
import com.norneno.presentation.base.fragment.BaseFragment;
import com.norneno.presentation.base.primary.PrimaryUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one past order. Repeat puts its items, matched against the current menu, into the basket.
 */
public class HistoryOrderDetailsFragment extends BaseFragment {

    /**
     * The host activity looks up this tag in the fragment manager and reuses an existing instance
     * before it creates a new one.
     */
    public static final String TAG = HistoryOrderDetailsFragment.class.getCanonicalName();
    private static final String KEY_ORDER = "KEY_ORDER";

    private Optional<Listener> listenerOptional = Optional.empty();
    private Order order;
    private LinearLayout content;
    private View progressView;

    /**
     * Keeping the order in the arguments rather than only in a field lets it come back when the
     * framework recreates the fragment.
     */
    public static HistoryOrderDetailsFragment getInstance(Order order) {
        HistoryOrderDetailsFragment fragment = new HistoryOrderDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ORDER, order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_order_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // order stays null until this line runs, and showOrder and repeatOrder both read it.
        order = (Order) getArguments().getSerializable(KEY_ORDER);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.history_details_toolbar);
        PrimaryUtils.makePrimaryToolBar(toolbar);
        // Back navigation closes the whole host activity without calling setResult, so the caller
        // receives the default canceled result.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());

        content = (LinearLayout) view.findViewById(R.id.history_details_content);
        progressView = view.findViewById(R.id.progress_view);
        view.findViewById(R.id.history_details_repeat).setOnClickListener(v -> repeatOrder());
        showOrder();
    }

    /**
     * Fields are added in this fixed order, one TextView for each value that is not empty, so a
     * missing value leaves no row. Prepayment shows only when isPrepayment is true, because false
     * maps to null. Each cart item gets its own line; a name Soup with count 2 shows as "Soup x2".
     */
    private void showOrder() {
        addField(R.string.history_details_number, order.getNumber());
        addField(R.string.history_details_date, formatDate(order.getDate()));
        addField(R.string.history_details_status, StatusOrderManager.normalizeName(getActivity(), order.getStatus()));
        addField(R.string.history_details_total, CostFormatUtility.getInstance(getActivity()).getFormattingString(order.getTotal()));
        addField(R.string.history_details_delivery_method, order.getDeliveryMethod());
        addField(R.string.history_details_payment_method, order.getPaymentMethod());
        addField(R.string.history_details_prepayment, order.isPrepayment() ? getString(R.string.general_yes) : null);
        addField(R.string.history_details_pickup_address, order.getPickupAddress());
        addField(R.string.history_details_district, order.getDistrictName());
        addField(R.string.personal_hint_street, order.getStreet());
        addField(R.string.personal_hint_home, order.getHome());
        addField(R.string.personal_hint_block, order.getBlock());
        addField(R.string.personal_hint_entrance, order.getEntrance());
        addField(R.string.personal_hint_code, order.getCode());
        addField(R.string.personal_hint_floor, order.getFloor());
        addField(R.string.personal_hint_apartment, order.getApartment());
        addField(R.string.personal_hint_name, order.getName());
        addField(R.string.personal_hint_phone, order.getPhone());
        addField(R.string.personal_hint_persons, order.getPersons());
        addField(R.string.personal_hint_change, order.getChange());
        addField(R.string.personal_hint_comment, order.getComment());
        addField(R.string.history_details_date_pre_order, formatDate(order.getDatePreOrder()));
        addField(R.string.history_details_delivery_time, order.getDeliveryTime());
        if (order.getCartOrder() != null) {
            for (CartOrderItem item : order.getCartOrder().getItems()) {
                addField(R.string.history_details_item, item.getName() + " x" + item.getCount());
            }
        }
    }

    /**
     * The pattern is read from SharedPrefUtil on every call. A null date gives null, and addField
     * then skips the row.
     */
    private String formatDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat(SharedPrefUtil.getDateFormat(getActivity()), Locale.getDefault());
        return date == null ? null : dateFormat.format(date);
    }

    // Empty values are left out.
    private void addField(@StringRes int labelResId, String value) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so callers can pass
        // getter results unchecked.
        if (!TextUtils.isEmpty(value)) {
            TextView textView = new TextView(getActivity());
            textView.setText(getString(labelResId) + ": " + value);
            content.addView(textView);
        }
    }

    private void repeatOrder() {
        // The analytics event is sent before the request, so it is recorded even when loading
        // fails.
        OrderEvents.clickRepeatOrder(getActivity());
        progressView.setVisibility(View.VISIBLE);
        norneNoController.getFoodItems(new ErrorLoadListener<FoodItemsResponse>(getActivity()) {
            @Override
            public void onFailure(Exception exception) {
                // The superclass handling runs first. The dialog below appears only for a
                // SpiceException; any other exception just hides the progress view.
                super.onFailure(exception);
                progressView.setVisibility(View.GONE);
                if (exception instanceof SpiceException) {
                    new MessageDialog(getActivity(), R.string.error_loading).show();
                }
            }

            @Override
            public void onSuccess(FoodItemsResponse response) {
                progressView.setVisibility(View.GONE);
                // Items no longer on the menu are left out.
                Basket basket = ((Globals) getActivity().getApplication()).getBasket();
                for (Food food : GetFoodsFromCartOrder.getFoodsFromCartOrder(order.getCartOrder(), response)) {
                    basket.addFoodItem(food);
                }
                // With no listener the items are still added, but the screen stays open.
                listenerOptional.ifPresent(Listener::onGoToBasket);
            }
        });
    }

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    public interface Listener {
        void onGoToBasket();
    }
}
