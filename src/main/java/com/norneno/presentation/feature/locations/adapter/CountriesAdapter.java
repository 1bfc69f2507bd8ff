/*
 * Shows each Country's name in a single-TextView row and hands a tapped country to an optional
 * CountriesFragment.Listener. Every holder gets the adapter's one listener Optional when it is
 * created. populate writes the name and attaches a click listener bound to that country.
 * onItemClick wraps the country in a select consumer that runs only if a listener exists. The
 * static notifyListener makes the final onSelectedCountry call.
 */
package com.norneno.presentation.feature.locations.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.locations.Country;
import com.norneno.presentation.feature.locations.fragment.CountriesFragment;
import com.norneno.uikit.recyclerlist.RecyclerListAdapter;

import java.util.List;

/**
 * Keeps the given list itself, so the fragment filters it in place.
 */
public class CountriesAdapter extends RecyclerListAdapter<Country, CountriesAdapter.CountriesViewHolder> {

    /**
     * Built once from the constructor argument and shared by every holder; passing null makes all
     * taps do nothing.
     */
    private final Optional<CountriesFragment.Listener> listenerOptional;

    public CountriesAdapter(List<Country> countries, CountriesFragment.Listener listener) {
        super(countries);
        listenerOptional = Optional.ofNullable(listener);
    }

    @Override
    public CountriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row's root view must be a TextView, since populate casts itemView to write the name.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_location, parent, false);
        return new CountriesViewHolder(view, listenerOptional);
    }

    @Override
    protected void onBindCustomViewHolder(CountriesViewHolder holder, int position) {
        holder.populate(getItem(position));
    }

    static class CountriesViewHolder extends RecyclerView.ViewHolder {

        private final Optional<CountriesFragment.Listener> listenerOptional;

        CountriesViewHolder(View itemView, Optional<CountriesFragment.Listener> listenerOptional) {
            super(itemView);
            this.listenerOptional = listenerOptional;
        }

        void populate(Country country) {
            ((TextView) itemView).setText(country.getName());
            // Replaced on each bind, so after recycling, a tap reports the country now on screen
            // rather than an earlier one.
            itemView.setOnClickListener(CountriesViewHolderClickListener.create(this, country));
        }

        void onItemClick(Country country, View view) {
            listenerOptional.ifPresent(CountriesViewHolderSelectConsumer.create(country));
        }

        /**
         * Static, so it needs only the country and a listener, not a holder.
         */
        static void notifyListener(Country country, CountriesFragment.Listener listener) {
            listener.onSelectedCountry(country);
        }
    }
}
