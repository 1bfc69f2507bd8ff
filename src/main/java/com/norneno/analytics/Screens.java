/*
 * Maps a fragment instance to the fixed screen name used for analytics by testing its runtime
 * class against a chain of instanceof checks and returning the string of the first match. Nothing
 * is cached or shared, so each call runs the chain afresh. Any fragment type that is not listed is
 * rejected with an exception instead of getting a default name.
 */
package com.norneno.analytics;

import android.support.annotation.NonNull;

import com.norneno.presentation.base.fragment.BaseFragment;
import com.norneno.presentation.feature.about.fragment.AboutFragment;
import com.norneno.presentation.feature.basket.fragment.BasketFragment;
import com.norneno.presentation.feature.history.fragment.HistoryFragment;
import com.norneno.presentation.feature.history.fragment.HistoryOrderDetailsFragment;
import com.norneno.presentation.feature.locations.fragment.CitiesFragment;
import com.norneno.presentation.feature.locations.fragment.CountriesFragment;
import com.norneno.presentation.feature.locations.fragment.DistrictsFragment;
import com.norneno.presentation.feature.menu.fragment.CategoriesMenuFragment;
import com.norneno.presentation.feature.menu.fragment.FoodMenuFragment;
import com.norneno.presentation.feature.menu.fragment.ParentCategoriesMenuFragment;
import com.norneno.presentation.feature.personalinfo.fragment.PersonalInfoFragment;
import com.norneno.presentation.feature.sale.fragment.SalesFragment;

public final class Screens {

    private Screens() {
    }

    /**
     * The checks stop at the first true instanceof, so a fragment that is a subclass of several
     * listed types gets the name of the earliest one in the chain, and reordering branches can
     * change names. A null argument fails every instanceof test and ends in the
     * IllegalArgumentException branch.
     */
    public static String getScreenName(@NonNull BaseFragment fragment) {

        String screen;

        if (fragment instanceof AboutFragment) {
            screen = "About";
        } else if (fragment instanceof BasketFragment) {
            screen = "Basket";
        } else if (fragment instanceof CountriesFragment) {
            screen = "ChooseCountry";
        } else if (fragment instanceof CitiesFragment) {
            screen = "ChooseCity";
        } else if (fragment instanceof DistrictsFragment) {
            screen = "ChooseDistrict";
        } else if (fragment instanceof PersonalInfoFragment) {
            screen = "PersonalInfo";
        } else if (fragment instanceof SalesFragment) {
            screen = "Sales";
        } else if (fragment instanceof CategoriesMenuFragment) {
            screen = "CategoriesMenu";
        } else if (fragment instanceof ParentCategoriesMenuFragment) {
            screen = "ParentCategoriesMenu";
        } else if (fragment instanceof FoodMenuFragment) {
            screen = "FoodMenu";
        } else if (fragment instanceof HistoryFragment) {
            screen = "HistoryOrder";
        } else if (fragment instanceof HistoryOrderDetailsFragment) {
            screen = "HistoryOrderDetails";
        } else {
            throw new IllegalArgumentException("Not support this fragment in analytics!");
        }

        return screen;
    }
}
