/*
 * Shows a searchable list of the districts of one city passed in through the fragment arguments,
 * and hands the chosen district to a Listener through the adapter. onViewCreated reads the city
 * back, shows all its districts in a separate list and builds the adapter over that list. Each
 * change in the search text refills that list with matching districts and refreshes the adapter.
 * The query is not stored, so a recreated view always starts with the full list.
 */
package com.norneno.presentation.feature.locations.fragment;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.norneno.R;
import com.norneno.analytics.eventprovider.LocationsEvents;
import com.norneno.data.dto.locations.City;
import com.norneno.data.dto.locations.District;
import com.norneno.presentation.base.fragment.BaseLocationFragment;
import com.norneno.presentation.feature.locations.adapter.DistrictsAdapter;

import java.util.ArrayList;
import java.util.List;

public class DistrictsFragment extends BaseLocationFragment {

    private static final String EXTRA_CITY = "EXTRA_CITY";

    private DistrictsAdapter adapter;
    private Listener listener;
    private List<District> allDistricts = new ArrayList<>();
    private List<District> curDistricts = new ArrayList<>();
    private MenuItem searchItem;

    public static DistrictsFragment getInstance(City city) {
        DistrictsFragment fragment = new DistrictsFragment();
        Bundle args = new Bundle();
        // The city is stored whole, and its districts are read from it when the view is built.
        args.putSerializable(EXTRA_CITY, city);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        City city = (City) getArguments().getSerializable(EXTRA_CITY);
        // With no city there is nothing to list, so the screen is left through the activity's back
        // handling and no adapter is built.
        if (city == null) {
            getActivity().onBackPressed();
        } else {
            allDistricts = city.getDistricts();
            // curDistricts is a separate list, so clearing it while filtering leaves the city's
            // own list untouched. A recreated view starts it afresh.
            curDistricts.clear();
            curDistricts.addAll(allDistricts);
            // The listener is passed here, so setListener has to be called before the view is
            // created to take effect.
            adapter = new DistrictsAdapter(curDistricts, listener);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating, so only this fragment's search item appears.
        menu.clear();
        inflater.inflate(R.menu.search_locations, menu);
        searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnSearchClickListener(v -> LocationsEvents.clickInSearchViewDistrict(getActivity()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Nothing is done on submit, since the list is already refiltered on every text
                // change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });

    }

    /**
     * Uses the adapter built in onViewCreated, so it is only reached from the search view after
     * the list has been set up.
     */
    private void filter(String searchValue) {
        curDistricts.clear();
        if (TextUtils.isEmpty(searchValue)) {
            curDistricts.addAll(allDistricts);
        } else {
            // Matching ignores case and finds the query anywhere in the name, so "north" matches
            // "North Hills" and "Northgate".
            curDistricts.addAll(Stream.of(allDistricts)
                    .filter(item -> item.getName().toLowerCase().contains(searchValue.toLowerCase()))
                    .collect(Collectors.toList()));
        }
        // The whole list may change, so the adapter is told that all of its data changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_choose_district;
    }

    @Override
    public MenuItem getSearchView() {
        // Null until onCreateOptionsMenu has run.
        return searchItem;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelectedDistrict(District district);
    }
}
