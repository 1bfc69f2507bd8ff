/*
 * Shows each District's name in a single-TextView row and passes a tapped district to an optional
 * DistrictsFragment.Listener. The adapter's single listener Optional goes to every holder at
 * creation. populate sets the name and a click listener that captures that district. onItemClick
 * wraps the district in a select consumer that runs only when a listener is set. The static
 * notifyListener performs the onSelectedDistrict call.
 */
package com.norneno.presentation.feature.locations.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.locations.District;
import com.norneno.presentation.feature.locations.fragment.DistrictsFragment;
import com.norneno.uikit.recyclerlist.RecyclerListAdapter;

import java.util.List;

/**
 * Keeps the given list itself, so the fragment filters it in place.
 */
public class DistrictsAdapter extends RecyclerListAdapter<District, DistrictsAdapter.DistrictsViewHolder> {

    /**
     * Made once from the constructor argument and shared by every holder; a null listener leaves
     * taps with no effect.
     */
    private final Optional<DistrictsFragment.Listener> listenerOptional;

    public DistrictsAdapter(List<District> districts, DistrictsFragment.Listener listener) {
        super(districts);
        listenerOptional = Optional.ofNullable(listener);
    }

    @Override
    public DistrictsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a TextView because populate casts itemView to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_location, parent, false);
        return new DistrictsViewHolder(view, listenerOptional);
    }

    @Override
    protected void onBindCustomViewHolder(DistrictsViewHolder holder, int position) {
        holder.populate(getItem(position));
    }

    static class DistrictsViewHolder extends RecyclerView.ViewHolder {

        private final Optional<DistrictsFragment.Listener> listenerOptional;

        DistrictsViewHolder(View itemView, Optional<DistrictsFragment.Listener> listenerOptional) {
            super(itemView);
            this.listenerOptional = listenerOptional;
        }

        void populate(District district) {
            ((TextView) itemView).setText(district.getName());
            // Rebound on every bind, so a recycled row reports the district it currently shows
            // instead of a stale one.
            itemView.setOnClickListener(DistrictsViewHolderClickListener.create(this, district));
        }

        void onItemClick(District district, View view) {
            listenerOptional.ifPresent(DistrictsViewHolderSelectConsumer.create(district));
        }

        /**
         * Static, so it needs only the district and a listener, with no holder instance.
         */
        static void notifyListener(District district, DistrictsFragment.Listener listener) {
            listener.onSelectedDistrict(district);
        }
    }
}
