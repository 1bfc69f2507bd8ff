/*
 * Shows the top-level categories of a MenuFood in a list, with a floating basket button.
 * onViewCreated reads the MenuFood and the category listener, restoring the MenuFood from saved
 * state when there is one. onSaveInstanceState stores it again. A basket tap logs an analytics
 * event, then calls onGoToBasket on the inherited listener if one is present.
 */
package com.norneno.presentation.feature.menu.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norneno.R;
import com.norneno.analytics.eventprovider.BasketEvents;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.MenuFood;
import com.norneno.presentation.base.fragment.BaseMenuFragment;
import com.norneno.presentation.base.primary.PrimaryUtils;
import com.norneno.presentation.feature.menu.adapter.ParentCategoriesMenuAdapter;
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView;

/**
 * Main menu of top-level categories. A tap on a category goes to ListenerCategory.
 */
public class ParentCategoriesMenuFragment extends BaseMenuFragment {
    private static final String KEY_MENU_FOOD = "KEY_MENU_FOOD";

    private MenuFood menuFood;
    private ListenerCategory listenerCategory;

    public static ParentCategoriesMenuFragment getInstance() {
        return new ParentCategoriesMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState, false);
        // After recreation, menuFood comes only from the bundle. A fresh instance needs
        // setMenuFood to have run first, since getCategories is called below.
        if (savedInstanceState != null) {
            menuFood = (MenuFood) savedInstanceState.getSerializable(KEY_MENU_FOOD);
        }

        view.findViewById(R.id.categories_menu_toolbar).setVisibility(View.GONE);
        view.findViewById(R.id.menu_shadow).setVisibility(View.GONE);

        NorneNoRecyclerView recyclerView = (NorneNoRecyclerView) view.findViewById(R.id.menu_expandable_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the listener as it is now. A later setListenerCategory call does
        // not reach an adapter that already exists.
        recyclerView.setAdapter(new ParentCategoriesMenuAdapter(menuFood.getCategories(), listenerCategory));

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab_to_basket);
        fab.setVisibility(View.VISIBLE);
        fab.setImageDrawable(PrimaryUtils.getTextPrimaryButton(getActivity(), R.drawable.side_cart));
        fab.setOnClickListener(ParentCategoriesBasketClickListener.create(this));

        checkIsClosed();
    }

    void onBasketClick(View view) {
        // The event is logged even when no listener is present.
        BasketEvents.goToBasketFromMainMenu(getActivity());
        listenerOptional.ifPresent(ParentCategoriesBasketConsumer.create());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so a recreated fragment can rebuild its list without the caller setting the menu
        // again.
        outState.putSerializable(KEY_MENU_FOOD, menuFood);
    }

    public void setMenuFood(MenuFood menuFood) {
        this.menuFood = menuFood;
    }

    public void setListenerCategory(ListenerCategory listenerCategory) {
        this.listenerCategory = listenerCategory;
    }

    public interface ListenerCategory {
        void onClickCategory(CategoryFood category);
    }
}
