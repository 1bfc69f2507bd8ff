/*
 * Joins one country to its row holder as a click listener. A click on the row calls the holder's
 * onItemClick with this country and the clicked view, so the holder knows which item was tapped
 * without looking it up.
 */
package com.norneno.presentation.feature.locations.adapter;

import android.view.View;

import com.norneno.data.dto.locations.Country;

final class CountriesViewHolderClickListener implements View.OnClickListener {

  private final CountriesAdapter.CountriesViewHolder holder;
  private final Country country;

  private CountriesViewHolderClickListener(CountriesAdapter.CountriesViewHolder holder, Country country) {
    this.holder = holder;
    this.country = country;
  }

  public static View.OnClickListener create(CountriesAdapter.CountriesViewHolder holder, Country country) {
    return new CountriesViewHolderClickListener(holder, country);
  }

  @Override
  public void onClick(View view) {
    // The country is the one fixed at creation, not read from the holder at click time.
    holder.onItemClick(country, view);
  }
}
