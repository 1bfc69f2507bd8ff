/*
 * Wraps one city and its row holder as a click listener, so a click on that row is passed to the
 * holder's onItemClick with this city and the clicked view. Each instance keeps the city it was
 * built with.
 */
package com.norneno.presentation.feature.locations.adapter;

import android.view.View;

import com.norneno.data.dto.locations.City;

final class CitiesViewHolderClickListener implements View.OnClickListener {

  private final CitiesAdapter.CitiesViewHolder holder;
  private final City city;

  private CitiesViewHolderClickListener(CitiesAdapter.CitiesViewHolder holder, City city) {
    this.holder = holder;
    this.city = city;
  }

  public static View.OnClickListener create(CitiesAdapter.CitiesViewHolder holder, City city) {
    return new CitiesViewHolderClickListener(holder, city);
  }

  @Override
  public void onClick(View view) {
    // The city is the one fixed at creation, not read from the holder at click time.
    holder.onItemClick(city, view);
  }
}
