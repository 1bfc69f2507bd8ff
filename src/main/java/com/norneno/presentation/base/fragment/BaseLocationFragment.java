/*
 * Base for location-list screens. onCreate turns on the options menu, and onCreateView inflates
 * the list layout, gives it a vertical LinearLayoutManager and sets the activity title from the
 * subclass resource. recyclerView is null until onCreateView has run, so subclasses can use it
 * only from then on.
 */
package com.norneno.presentation.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norneno.R;

/**
 * A location list with a search item; shows its title in the activity's action bar.
 */
public abstract class BaseLocationFragment extends BaseFragment {

    protected RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called, and the menu holding the search item is
        // never built.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locations, container, false);
        recyclerView = view.findViewById(R.id.locations_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getActivity().setTitle(getTitleResId());
        return view;
    }

    protected abstract int getTitleResId();

    public abstract MenuItem getSearchView();
}
