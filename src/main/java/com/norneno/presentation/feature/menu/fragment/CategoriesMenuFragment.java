/*
 * Shows food categories in an expandable list, either as the top-level menu or, for one parent
 * category, as a sub-menu with its own toolbar. setCategoryList or setParentCategory must be
 * called before the view is created, because onViewCreated hands the stored categories straight to
 * the adapter; after recreation they come back from the saved bundle instead. Plus and minus taps
 * on a food change the chosen parameter's count, pass the food to the basket and redraw the list,
 * but only while the shop is open or pre-order mode is on. Expand and collapse callbacks keep a
 * counter that decides whether the hide-all menu item is shown.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.norneno.R;
import com.norneno.analytics.eventprovider.BasketEvents;
import com.norneno.analytics.eventprovider.FoodItemEvents;
import com.norneno.data.SettingsPrefs;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.Food;
import com.norneno.domain.managers.menu.MapperCartItemInFood;
import com.norneno.presentation.base.fragment.BaseMenuFragment;
import com.norneno.presentation.base.primary.PrimaryUtils;
import com.norneno.presentation.feature.ingredient.activity.IngredientsActivity;
import com.norneno.presentation.feature.menu.adapter.CategoriesMenuAdapter;
import com.norneno.presentation.feature.menu.dialog.ChooseFoodParametersDialog;
import com.norneno.presentation.feature.menu.view.FoodItemView;
import com.norneno.presentation.utils.SnackBarManagers;
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView;
import com.norneno.uikit.snakbar.ExtendedSnackBar;

import java.util.ArrayList;
import java.util.List;

public class CategoriesMenuFragment extends BaseMenuFragment{
    public static final String TAG = CategoriesMenuFragment.class.getCanonicalName();

    /**
     * Marks the ingredients screen launch so onActivityResult can tell its result apart; results
     * with any other request code go to the superclass.
     */
    private static final int REQUEST_CODE_INGREDIENTS = 7528;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewCreated, so the list, the
     * mode and the title survive recreation.
     */
    private static final String KEY_CATEGORIES = "KEY_CATEGORIES";
    private static final String KEY_IS_SUB_FRAGMENT = "KEY_IS_SUB_FRAGMENT";
    private static final String KEY_TITLE = "KEY_TITLE";

    /**
     * Null until a setter runs or the state is restored; kept as an ArrayList so it can go into
     * the bundle through putSerializable.
     */
    private ArrayList<CategoryFood> categories;

    private CategoriesMenuAdapter categoriesMenuAdapter;
    private MenuItem hideAllItem;
    /**
     * Set to true by setParentCategory and to false by setCategoryList; it decides whether the
     * toolbar is shown, which basket event is logged and whether the footer is updated.
     */
    private boolean isSubFragment;
    private String title;

    private MapperCartItemInFood cartItemMapper = new MapperCartItemInFood();
    /**
     * Number of parents currently expanded; for example, expanding two and collapsing one leaves
     * 1, so hide-all stays visible.
     */
    private int countExpandedItems = 0;

    public static CategoriesMenuFragment getInstance() {
        return new CategoriesMenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options-menu callbacks below are never called, so the top-level menu
        // would get no hide-all item.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fields are restored before the superclass call because isSubFragment is passed into
        // it; on a first creation they keep the values the setter gave.
        if (savedInstanceState != null) {
            categories = (ArrayList<CategoryFood>) savedInstanceState.getSerializable(KEY_CATEGORIES);
            isSubFragment = savedInstanceState.getBoolean(KEY_IS_SUB_FRAGMENT);
            title = savedInstanceState.getString(KEY_TITLE);
        }
        super.onViewCreated(view, savedInstanceState, isSubFragment);

        initToolBar(view);

        NorneNoRecyclerView foodsRecyclerView = (NorneNoRecyclerView) view.findViewById(R.id.menu_expandable_recycler_view);
        foodsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initFloatingButton(view);

        categoriesMenuAdapter = getCategoriesMenuAdapter();
        foodsRecyclerView.setAdapter(categoriesMenuAdapter);

        checkIsClosed();
    }

    private void initToolBar(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.categories_menu_toolbar);
        View shadow = rootView.findViewById(R.id.menu_shadow);

        // Only the sub-menu shows this toolbar with its own hide-all item; the top-level menu
        // hides it and gets the item through the options menu instead.
        if (isSubFragment) {
            toolbar.setVisibility(View.VISIBLE);
            shadow.setVisibility(View.VISIBLE);

            toolbar.setTitle(title);
            toolbar.inflateMenu(R.menu.hide_all_category);
            initHideAllItem(toolbar.getMenu());
            // Reports a click as handled only for hide-all, so any other item is left to the
            // default handling.
            toolbar.setOnMenuItemClickListener(item -> {
                boolean processed = false;
                if (item.getItemId() == R.id.action_hide_all) {
                    hideAllCategory();
                    processed = true;
                }
                return processed;
            });

            PrimaryUtils.makePrimaryToolBar(toolbar);

            // Navigation finishes the whole host activity rather than just removing this fragment.
            toolbar.setNavigationOnClickListener(v -> getActivity().finish());

        } else {
            toolbar.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
        }
    }

    /**
     * Called from both the toolbar and the options menu, so hideAllItem always points to the item
     * in the menu that was set up last.
     */
    private void initHideAllItem(Menu menu) {
        hideAllItem = menu.findItem(R.id.action_hide_all);
        Drawable icon = PrimaryUtils.getTextPrimaryButton(getActivity(), R.drawable.ic_hide_all);
        hideAllItem.setIcon(icon);
    }

    private void initFloatingButton(View view) {
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab_to_basket);
        fab.setVisibility(View.VISIBLE);
        Drawable icon = PrimaryUtils.getTextPrimaryButton(getActivity(), R.drawable.side_cart);
        fab.setImageDrawable(icon);
        // The analytics event depends on the mode; the base listener, if one is present, is then
        // told to open the basket.
        fab.setOnClickListener(v -> {
            if (isSubFragment) {
                BasketEvents.goToBasketFromSubMenu(getActivity());
            } else {
                BasketEvents.goToBasketFromMainMenu(getActivity());
            }
            listenerOptional.ifPresent(listener -> listener.onGoToBasket());
        });
    }

    private CategoriesMenuAdapter getCategoriesMenuAdapter() {
        CategoriesMenuAdapter categoriesMenuAdapter = new CategoriesMenuAdapter(getActivity(), categories, new AdapterListener());
        // These callbacks are the only place the expanded counter rises or falls, apart from the
        // reset in hideAllCategory.
        categoriesMenuAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int parentPosition) {
                countExpandedItems++;
                checkVisibleHideAllItem();
            }

            @Override
            public void onParentCollapsed(int parentPosition) {
                countExpandedItems--;
                checkVisibleHideAllItem();
            }
        });

        return categoriesMenuAdapter;
    }

    private void processPlusClick(Food food) {
        // Proceeds when checkInNotWork returns false or pre-order mode is on; otherwise the only
        // effect is the shop-closed message.
        if (!deliveryManager.checkInNotWork(getActivity()) || SettingsPrefs.isPreOrderMode(getActivity())) {
            FoodItemEvents.addFoodItemInMenu(getActivity());
            // The count is changed before addFoodItem, which is also called after a decrement, so
            // the basket always receives the food with its updated count.
            food.getChosenParameter().incCount();
            basket.addFoodItem(food);
            // Adding the first unit of a food that requires ingredients opens the ingredients
            // screen instead of redrawing; the redraw then comes from onActivityResult. For
            // example, a count going from 0 to 1 opens the screen, while 1 to 2 only redraws.
            if(food.getChosenParameter().getCount() == 1 && food.isRequiredIngredient()) {
                showingIngredients(food);
            } else {
                onBasketChange();
            }

        } else {
            showMessage(R.string.error_shop_closed);
        }
    }

    private void processMinusClick(Food food) {
        if (!deliveryManager.checkInNotWork(getActivity()) || SettingsPrefs.isPreOrderMode(getActivity())) {
            // A minus tap at count 0 does nothing, so this path never takes the count below zero.
            if (food.getChosenParameter().getCount() > 0) {
                FoodItemEvents.removeFoodItemInMenu(getActivity());
                food.getChosenParameter().decCount();
                basket.addFoodItem(food);
                onBasketChange();
            }
        } else {
            showMessage(R.string.error_shop_closed);
        }
    }

    private void onBasketChange() {
        categoriesMenuAdapter.notifyDataSetChanged();
        // The footer is updated only in top-level mode.
        if (!isSubFragment) updateFooter();
    }

    private void showingParametersDialog(Food child) {
        ChooseFoodParametersDialog dialog = new ChooseFoodParametersDialog(getActivity(), child.getParameters());
        // The picked position becomes the food's chosen parameter and the list is redrawn; the
        // basket itself is not called here.
        dialog.setListener(position -> {
            FoodItemEvents.changeFoodParameters(getActivity());
            child.setChosenParameters(position);
            onBasketChange();
        });
        dialog.show();
    }

    private void showingIngredients(Food food) {
        IngredientsActivity.startActivity(this, food, REQUEST_CODE_INGREDIENTS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with this request code triggers updateData, whatever its resultCode, even
        // when the screen was cancelled.
        if (requestCode == REQUEST_CODE_INGREDIENTS) updateData();
        else super.onActivityResult(requestCode, resultCode, data);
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
        public void onClickShowingIngredients(Food child) {
            // Ingredients can be opened only once the chosen parameter has a count above zero;
            // otherwise a message asks the user to add the food first.
            if (child.getChosenParameter().getCount() == 0) {
                showMessage(R.string.error_need_add_food);
            } else {
                showingIngredients(child);
            }

        }

        @Override
        public void onClickShowingParameters(Food food) {
            showingParametersDialog(food);
        }

    }

    private void showMessage(int res) {
        ExtendedSnackBar extendedSnackBar = new ExtendedSnackBar(getActivity(), res, Snackbar.LENGTH_SHORT);
        SnackBarManagers.show(extendedSnackBar.getSnackBar());
    }

    private void checkVisibleHideAllItem() {
        // Both can still be null, because the options menu may be built before the adapter exists
        // and expand callbacks may come before any menu is set up.
        if (hideAllItem != null && categoriesMenuAdapter != null) {
            hideAllItem.setVisible(countExpandedItems > 0);
        }
    }

    private void hideAllCategory() {
        categoriesMenuAdapter.collapseAllParents();
        // collapseAllParents sends no collapse callbacks, so the counter is reset here.
        countExpandedItems = 0;
        // The item is hidden directly, since the counter was just reset to zero.
        hideAllItem.setVisible(false);
        FoodItemEvents.collapseAllFoodItem(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_CATEGORIES, categories);
        outState.putBoolean(KEY_IS_SUB_FRAGMENT, isSubFragment);
        outState.putString(KEY_TITLE, title);
    }

    public void setParentCategory(CategoryFood categoryFood) {
        // Takes a copy of the subcategories and turns on sub-menu mode, using the parent's name as
        // the toolbar title.
        this.categories = new ArrayList<>(categoryFood.getSubCategories());
        isSubFragment = true;

        this.title = categoryFood.getName();
    }

    public void setCategoryList(List<CategoryFood> categories) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        this.categories = new ArrayList<>(categories);
        isSubFragment = false;
    }

    @Override
    public void updateData() {
        super.updateData();

        // Skipped until both the categories and the adapter exist; otherwise it passes the
        // categories and the current basket items to the mapper and redraws.
        if (categories != null && categoriesMenuAdapter != null) {
            cartItemMapper.savingCategories(categories, basket.getItems());
            categoriesMenuAdapter.notifyDataSetChanged();
        }
    }

    // region ===================== OptionsMenu =================

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps repeated calls from adding the item twice; the new item's
        // visibility is then set again from the counter.
        menu.clear();
        inflater.inflate(R.menu.hide_all_category, menu);
        initHideAllItem(menu);
        checkVisibleHideAllItem();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;
        // Hide-all is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_hide_all:
                hideAllCategory();
                processed = true;
                break;

            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }
        return processed;
    }
    // endregion ===================== OptionsMenu =================
}
