/*
 * Shows the foods of one category in a list and lets the user change each food's count, writing
 * every change straight into the application-wide basket. A caller hands in the category through
 * setFoods before the view is built. The foods and title are saved to the instance state bundle
 * and read back after recreation. Row taps reach the plus, minus, parameter-dialog and ingredients
 * handlers through AdapterListener. On resume and on return from the ingredients screen, the foods
 * are re-synced with the basket items and the list is redrawn.
 */
package com.norneno.presentation.feature.menu.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.BasketEvents;
import com.norneno.analytics.eventprovider.FoodItemEvents;
import com.norneno.data.SettingsPrefs;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.Food;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.domain.managers.menu.MapperCartItemInFood;
import com.norneno.presentation.base.fragment.BaseFragment;
import com.norneno.presentation.base.primary.PrimaryUtils;
import com.norneno.presentation.feature.ingredient.activity.IngredientsActivity;
import com.norneno.presentation.feature.menu.adapter.FoodMenuAdapter;
import com.norneno.presentation.feature.menu.dialog.ChooseFoodParametersDialog;
import com.norneno.presentation.feature.menu.view.FoodItemView;
import com.norneno.presentation.utils.SnackBarManagers;
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView;
import com.norneno.uikit.snakbar.ExtendedSnackBar;

import java.util.ArrayList;

public class FoodMenuFragment extends BaseFragment {

    public static final String TAG = FoodMenuFragment.class.getCanonicalName();
    private static final String KEY_FOODS = "KEY_FOODS";
    private static final String KEY_TITLE = "KEY_TITLE";
    /**
     * Matched in onActivityResult to recognise the return from the ingredients screen; any other
     * request code is passed to the superclass.
     */
    private static final int REQUEST_CODE_INGREDIENTS = 23409;

    private MapperCartItemInFood cartItemMapper = new MapperCartItemInFood();
    private DeliveryManager deliveryManager = new DeliveryManager();
    /**
     * Stays empty until setListener is called with a non-null listener; the basket button then
     * still logs its event but navigates nowhere.
     */
    private Optional<Listener> listenerOptional = Optional.empty();

    private Basket basket;
    private ArrayList<Food> foods;
    private FoodMenuAdapter adapter;
    private String title;

    public static FoodMenuFragment getInstance() {
        return new FoodMenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host application is Globals; the basket is shared through it, so
        // changes made here are seen by other screens.
        basket = ((Globals) getActivity().getApplication()).getBasket();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_food_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation setFoods is not called again, so the list and title come back from the
        // bundle; this must run before initToolBar and createMenuAdapter, which read them.
        if (savedInstanceState != null) {
            foods = (ArrayList<Food>) savedInstanceState.getSerializable(KEY_FOODS);
            title = savedInstanceState.getString(KEY_TITLE);
        }

        initToolBar(view);

        NorneNoRecyclerView foodMenuRecyclerView = view.findViewById(R.id.food_menu_recycler_view);
        foodMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        FloatingActionButton fab = view.findViewById(R.id.fab_to_basket);
        Drawable icon = PrimaryUtils.getTextPrimaryButton(getActivity(), R.drawable.side_cart);
        fab.setImageDrawable(icon);
        fab.setOnClickListener(v -> {
            BasketEvents.goToBasketFromSubMenu(getActivity());
            listenerOptional.ifPresent(Listener::onGoToBasket);
        });

        adapter = createMenuAdapter();
        foodMenuRecyclerView.setAdapter(adapter);
    }

    private FoodMenuAdapter createMenuAdapter() {
        // Row callbacks come back through AdapterListener to this fragment's handlers.
        return new FoodMenuAdapter(foods, new AdapterListener());
    }

    private void processPlusClick(final Food food) {
        // Changes are blocked only when the shop is reported closed and pre-order mode is off;
        // then the message is shown and neither the count nor the basket changes.
        if (deliveryManager.checkInNotWork(getActivity()) && !SettingsPrefs.isPreOrderMode(getActivity())) {
            showMessage(R.string.error_shop_closed);
            return;
        }
        FoodItemEvents.addFoodItemInMenu(getActivity());
        food.getChosenParameter().incCount();
        // The count is raised before the food goes to the basket, so the basket receives the new
        // count.
        basket.addFoodItem(food);
        // The ingredients screen opens only when the count goes from 0 to 1 on a food that
        // requires ingredients, and onActivityResult redraws afterwards. A later tap, say from 1
        // to 2, just redraws here.
        if (food.getChosenParameter().getCount() == 1 && food.isRequiredIngredient()) {
            showingIngredients(food);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void processMinusClick(final Food food) {
        if (deliveryManager.checkInNotWork(getActivity()) && !SettingsPrefs.isPreOrderMode(getActivity())) {
            showMessage(R.string.error_shop_closed);
            return;
        }
        // The count never drops below zero; a tap at zero does nothing, not even log an event.
        if (food.getChosenParameter().getCount() > 0) {
            FoodItemEvents.removeFoodItemInMenu(getActivity());
            food.getChosenParameter().decCount();
            // The decremented food is passed to addFoodItem as well, so the basket receives the
            // food's current count rather than a separate removal.
            basket.addFoodItem(food);
            adapter.notifyDataSetChanged();
        }
    }

    private void initToolBar(View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.food_menu_toolbar);
        toolbar.setTitle(title);
        PrimaryUtils.makePrimaryToolBar(toolbar);
        // Navigation finishes the whole host activity, not only this fragment.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
    }

    private void showingParametersDialog(final Food food) {
        ChooseFoodParametersDialog dialog = new ChooseFoodParametersDialog(getActivity(), food.getParameters());
        dialog.setListener(position -> {
            FoodItemEvents.changeFoodParameters(getActivity());
            // Counts are read through getChosenParameter, so later plus and minus taps act on the
            // parameter chosen here.
            food.setChosenParameters(position);
            adapter.notifyDataSetChanged();
        });
        dialog.show();
    }

    private void showingIngredients(final Food food) {
        IngredientsActivity.startActivity(this, food, REQUEST_CODE_INGREDIENTS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The re-sync runs whatever resultCode or data the ingredients screen returns.
        if (requestCode == REQUEST_CODE_INGREDIENTS) {
            updateData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showMessage(int resId) {
        ExtendedSnackBar extendedSnackBar = new ExtendedSnackBar(getActivity(), resId, Snackbar.LENGTH_SHORT);
        SnackBarManagers.show(extendedSnackBar.getSnackBar());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    private void updateData() {
        // Does nothing while either is missing, for example when no foods were set or restored.
        if (foods != null && adapter != null) {
            // Passes the basket's items to the mapper together with the foods, so counts changed
            // on other screens appear here after the redraw.
            cartItemMapper.savingFoods(foods, basket.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list travels as Serializable, so every Food in it must be serializable.
        outState.putSerializable(KEY_FOODS, foods);
        outState.putString(KEY_TITLE, title);
    }

    public void setFoods(CategoryFood categoryFood) {
        // Copies into an ArrayList, the type that putSerializable and the restoring cast use. It
        // must be called before the view is created for the list and the title to show.
        foods = new ArrayList<>(categoryFood.getFoods());
        title = categoryFood.getName();
    }

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    private class AdapterListener implements FoodItemView.Listener {

        @Override
        public void onPlusClick(Food food) {
            processPlusClick(food);
        }

        @Override
        public void onMinusClick(Food food) {
            processMinusClick(food);
        }

        @Override
        public void onClickShowingIngredients(Food food) {
            // Ingredients open only for a food that has at least one item added; at zero a message
            // asks the user to add it first.
            if (food.getChosenParameter().getCount() == 0) {
                showMessage(R.string.error_need_add_food);
            } else {
                showingIngredients(food);
            }
        }

        @Override
        public void onClickShowingParameters(Food food) {
            showingParametersDialog(food);
        }
    }

    /**
     * Implemented by the host to open the basket when the floating button is tapped.
     */
    public interface Listener {

        void onGoToBasket();
    }
}
