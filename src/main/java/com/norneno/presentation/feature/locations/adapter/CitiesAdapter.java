/*
 * Shows each City's name in a single-TextView row and reports a tapped city to an optional
 * CitiesFragment.Listener. onCreateViewHolder gives every holder the adapter's one listener
 * Optional. populate writes the name and sets a click listener bound to that city. onItemClick
 * builds a select consumer for the city and runs it only when a listener is present.
 * notifyListener is the static step that calls onSelectedCity.
 */
package com.norneno.presentation.feature.locations.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.locations.City;
import com.norneno.presentation.feature.locations.fragment.CitiesFragment;
import com.norneno.uikit.recyclerlist.RecyclerListAdapter;

import java.util.List;

/**
 * Keeps the given list itself, so the fragment filters it in place.
 */
public class CitiesAdapter extends RecyclerListAdapter<City, CitiesAdapter.CitiesViewHolder> {

    /**
     * Built once from the constructor argument and shared by all holders; a null listener makes
     * every tap a no-op.
     */
    private final Optional<CitiesFragment.Listener> listenerOptional;

    public CitiesAdapter(List<City> cities, CitiesFragment.Listener listener) {
        super(cities);
        listenerOptional = Optional.ofNullable(listener);
    }

    @Override
    public CitiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row itself must be a TextView, because populate casts itemView to set the
        // name.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_location, parent, false);
        return new CitiesViewHolder(view, listenerOptional);
    }

    @Override
    protected void onBindCustomViewHolder(CitiesViewHolder holder, int position) {
        holder.populate(getItem(position));
    }

    static class CitiesViewHolder extends RecyclerView.ViewHolder {

        private final Optional<CitiesFragment.Listener> listenerOptional;

        CitiesViewHolder(View itemView, Optional<CitiesFragment.Listener> listenerOptional) {
            super(itemView);
            this.listenerOptional = listenerOptional;
        }

        void populate(City city) {
            ((TextView) itemView).setText(city.getName());
            // Set again on every bind, so a recycled holder reports the city it shows now, not one
            // from an earlier position.
            itemView.setOnClickListener(CitiesViewHolderClickListener.create(this, city));
        }

        void onItemClick(City city, View view) {
            listenerOptional.ifPresent(CitiesViewHolderSelectConsumer.create(city));
        }

        /**
         * Static, so it needs only the city and a listener and no holder instance.
         */
        static void notifyListener(City city, CitiesFragment.Listener listener) {
            listener.onSelectedCity(city);
        }
    }
}
