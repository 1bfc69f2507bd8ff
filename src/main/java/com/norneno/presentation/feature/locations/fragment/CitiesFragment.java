/*
 * Shows a searchable list of cities passed in through the fragment arguments and reports the
 * chosen city to a Listener through the adapter. getInstance stores the full list, and
 * onViewCreated reads it back and builds the adapter over a second, filtered list. The search
 * view's text changes call filter, which rebuilds that filtered list in place and refreshes the
 * adapter. A query typed before the adapter exists is kept and applied when the view is created.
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
import com.norneno.presentation.base.fragment.BaseLocationFragment;
import com.norneno.presentation.feature.locations.adapter.CitiesAdapter;

import java.util.ArrayList;
import java.util.List;

public class CitiesFragment extends BaseLocationFragment {

    private static final String KEY_ALL_CITIES = "KEY_ALL_CITIES";

    private CitiesAdapter adapter;
    /**
     * Full list read from the arguments, and the source every filter pass copies from.
     */
    private List<City> allCities = new ArrayList<>();
    /**
     * The list the adapter shows; it holds the subset of allCities matching the current query.
     */
    private List<City> curCities = new ArrayList<>();
    private Listener listener;
    private MenuItem searchItem;
    /**
     * Last query, kept across view recreation so the list comes back filtered the same way.
     */
    private String searchValue;

    public static CitiesFragment getInstance(List<City> cities) {
        CitiesFragment citiesFragment = new CitiesFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable value,
        // and a plain List may not be one.
        args.putSerializable(KEY_ALL_CITIES, new ArrayList<>(cities));
        citiesFragment.setArguments(args);
        return citiesFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        allCities = (ArrayList<City>) getArguments().getSerializable(KEY_ALL_CITIES);
        // The adapter keeps curCities itself, so filter must change that list in place and never
        // reassign it. The listener is handed over here, so setListener must run before the view
        // is created.
        adapter = new CitiesAdapter(curCities, listener);
        recyclerView.setAdapter(adapter);
        // On a first creation searchValue is null, and TextUtils.isEmpty(null) is true, so every
        // city is shown.
        filter(searchValue);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating, so only this fragment's search item appears.
        menu.clear();
        inflater.inflate(R.menu.search_locations, menu);
        searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnSearchClickListener(v -> LocationsEvents.clickInSearchViewCity(getActivity()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Nothing is done on submit, since the list is already refiltered on every
                // keystroke.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });
    }

    // The query is kept so it can be applied once the adapter exists.
    private void filter(String search) {
        searchValue = search;
        if (adapter != null) {
            // Clearing and refilling keeps the same list object the adapter holds.
            curCities.clear();
            if (TextUtils.isEmpty(searchValue)) {
                curCities.addAll(allCities);
            } else {
                // Matching ignores case and looks for the query anywhere in the name, so "an"
                // matches both "Milan" and "Antwerp".
                curCities.addAll(Stream.of(allCities)
                        .filter(item -> item.getName().toLowerCase().contains(searchValue.toLowerCase()))
                        .collect(Collectors.toList()));
            }
            // The whole list may change, so the adapter is told that all of its data changed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_choose_city;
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
        void onSelectedCity(City city);
    }
}
