/*
 * Shows the application's shared basket as a list and lets the user change item counts, clear the
 * basket, open an item's ingredients, and move on to checkout or back to the menu. The basket is
 * fetched in onViewCreated, and the adapter gets the same reference. Plus and minus clicks from
 * the adapter change cart items, then onChangeBasket refreshes the list, the footer button and the
 * clear action's visibility. Navigation goes out through the optional Listener set with
 * setListener; without it, navigation clicks only log events. Checkout is gated by SumManager's
 * minimum-sum check, using the pickup flag the adapter reports.
 */
package com.norneno.presentation.feature.basket.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.BasketEvents;
import com.norneno.analytics.eventprovider.EmptyScreenEvents;
import com.norneno.analytics.eventprovider.FoodItemEvents;
import com.norneno.data.dto.CartItem;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.managers.SumManager;
import com.norneno.presentation.base.fragment.BaseMainFragment;
import com.norneno.presentation.base.primary.PrimaryUtils;
import com.norneno.presentation.feature.basket.adapter.BasketAdapter;
import com.norneno.presentation.feature.basket.dialog.ConfirmClearBasket;
import com.norneno.presentation.feature.basket.dialog.MinSumDialog;
import com.norneno.presentation.feature.ingredient.activity.IngredientsActivity;
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView;

public class BasketFragment extends BaseMainFragment {
    /**
     * onActivityResult matches this code and refreshes the basket whatever the result code.
     */
    private static final int REQUEST_CODE_INGREDIENTS = 1468;
    private BasketAdapter basketAdapter;
    private Basket basket;
    private View goToPersonalButton;
    private MenuItem basketClear;
    /**
     * Stays empty until setListener is called, so navigation callbacks are skipped instead of
     * failing on null.
     */
    private Optional<Listener> listenerOptional = Optional.empty();
    private SumManager sumManager = new SumManager();
    /**
     * Changed only by the adapter's onChangePickupMode; it goes to the minimum-sum check, the
     * dialog, and onGoToPersonalInfo as isWithoutShipping.
     */
    private boolean isPickupModeActive = false;

    public static BasketFragment getInstance() {
        return new BasketFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the clear-basket action never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The basket comes from the Application cast to Globals; the adapter created below is
        // given this same reference.
        basket = ((Globals) getActivity().getApplication()).getBasket();

        NorneNoRecyclerView basketRecyclerView = (NorneNoRecyclerView) view.findViewById(R.id.basket_recyclerView);
        basketRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        basketRecyclerView.setEmptyView(view.findViewById(R.id.empty_view_basket));

        goToPersonalButton = view.findViewById(R.id.basket_go_to_personal_info);
        goToPersonalButton.setOnClickListener(v -> {
            // Checkout proceeds only when the minimum-sum check passes for the current pickup
            // mode; otherwise the minimum-sum dialog is shown.
            if (sumManager.checkMinSum(getActivity(), basket, isPickupModeActive)) {
                listenerOptional.ifPresent(listener -> listener.onGoToPersonalInfo(isPickupModeActive));
            } else {
                showMinSumDialog();
            }
        });

        View goToMenuButton = view.findViewById(R.id.basket_go_to_menu);
        goToMenuButton.setOnClickListener(v -> {
            EmptyScreenEvents.goToMenuFromBasket(getActivity());
            listenerOptional.ifPresent(listener -> listener.onGoToMenu());
        });

        // The adapter is built after basket is assigned because it needs that reference; until
        // this field is set, onChangeBasket does nothing.
        basketAdapter = createBasketAdapter();
        basketRecyclerView.setAdapter(basketAdapter);
    }

    private BasketAdapter createBasketAdapter() {
        BasketAdapter adapter = new BasketAdapter(getActivity(), basket);
        adapter.setListener(new BasketAdapterListener());
        return adapter;
    }

    private void showMinSumDialog() {
        BasketEvents.showMinSumDialog(getActivity());
        MinSumDialog dialog = new MinSumDialog(getActivity(), basket, isPickupModeActive);
        dialog.setListener(new MinSumDialog.Listener() {
            @Override
            public void onGoMenu() {
                BasketEvents.goToMenuFromMinSumDialog(getActivity());
                listenerOptional.ifPresent(listener -> listener.onGoToMenu());
            }

            @Override
            public void onCloseDialog() {
                BasketEvents.closeMinSumDialog(getActivity());
            }
        });
        dialog.show();
    }

    private class BasketAdapterListener implements BasketAdapter.Listener {
        @Override
        public void onPlusClick(CartItem cartItem) {
            FoodItemEvents.addFoodItemInBasket(getActivity());

            // The count changes in place on the item's parameter, so the refresh below only has to
            // redraw.
            cartItem.getParameter().incCount();
            onChangeBasket();
        }

        @Override
        public void onMinusClick(CartItem cartItem) {
            FoodItemEvents.removeFoodItemInBasket(getActivity());

            cartItem.getParameter().decCount();
            // A row whose count drops to zero leaves the basket, so minus on a count of 1 goes 1
            // to 0 and removes the item.
            if (cartItem.getParameter().getCount() == 0) {
                basket.removeItem(cartItem);
            }
            onChangeBasket();
        }

        @Override
        public void onClickShowingIngredients(CartItem cartItem) {
            showIngredients(cartItem);
        }

        @Override
        public void onChangePickupMode(boolean isNewPickupModeState) {
            // Only stores the mode; nothing is redrawn here.
            isPickupModeActive = isNewPickupModeState;
        }
    }

    private void showIngredients(CartItem cartItem) {
        // On OK the item is rebuilt from this Food, which does not carry the item's flags.
        cartItem.getFood().setInPrice(cartItem.isInPrice());
        cartItem.getFood().setInDiscount(cartItem.isInDiscount());
        IngredientsActivity.startActivity(this, cartItem.getFood(), REQUEST_CODE_INGREDIENTS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code and data are ignored; the basket is simply redrawn after returning from the
        // ingredients screen.
        if (requestCode == REQUEST_CODE_INGREDIENTS) {
            updateData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so changes made while the fragment was paused appear.
        updateData();
    }

    private void updateFooter() {
        // The checkout button shows only when the basket has items.
        goToPersonalButton.setVisibility(!basket.isEmpty() ? View.VISIBLE : View.GONE);

        // The menu item is null until onCreateOptionsMenu runs, and that method sets the
        // visibility itself.
        if (basketClear != null) {
            basketClear.setVisible(!basket.isEmpty());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops items already in this menu before inflating the basket menu.
        menu.clear();
        inflater.inflate(R.menu.basket, menu);
        basketClear = menu.findItem(R.id.action_basket_clear);
        // Reads basket, which is assigned in onViewCreated, so it must be set by the time the menu
        // is built.
        basketClear.setVisible(!basket.isEmpty());
        Drawable icon = PrimaryUtils.getTextPrimaryButton(getActivity(), R.drawable.ic_clear_cart);
        basketClear.setIcon(icon);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case R.id.action_basket_clear: {
                showDialogClearBasket();
                result = true;
            } break;

            default: {
                // Items other than clear go to the superclass, and its answer is returned.
                result = super.onOptionsItemSelected(item);
            } break;
        }

        return result;
    }

    private void showDialogClearBasket() {
        BasketEvents.showingClearBasketDialog(getActivity());
        ConfirmClearBasket dialog = new ConfirmClearBasket(getActivity());

        dialog.setListener(new ConfirmClearBasket.Listener() {
            @Override
            public void onPositiveClick() {
                // The basket is cleared only on confirmation; the negative button just logs.
                basket.clear();
                onChangeBasket();
                BasketEvents.clearBasketPositive(getActivity());
            }

            @Override
            public void onNegativeClick() {
                BasketEvents.clearBasketNegative(getActivity());
            }
        });

        dialog.show();
    }

    @Override
    public int getTitleResId() {
        return R.string.title_basket;
    }

    @Override
    public void updateData() {
        onChangeBasket();
    }

    private void onChangeBasket() {
        // Before onViewCreated, both the adapter and goToPersonalButton are unset, so updateData
        // from onResume or a result is skipped then.
        if (basketAdapter != null) {
            basketAdapter.notifyDataSetChanged();
            updateFooter();
        }
    }

    public void setListener(Listener listener) {
        // Passing null removes the listener.
        this.listenerOptional = Optional.ofNullable(listener);
    }

    public interface Listener {
        void onGoToMenu();

        /**
         * isWithoutShipping receives the fragment's pickup-mode flag.
         */
        void onGoToPersonalInfo(boolean isWithoutShipping);
    }
}
