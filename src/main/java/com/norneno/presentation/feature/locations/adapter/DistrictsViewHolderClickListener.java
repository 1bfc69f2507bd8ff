/*
 * Joins one district to its row holder as a click listener. A click on the row calls the holder's
 * onItemClick with this district and the clicked view, so the holder knows which item was tapped
 * without looking it up.
 */
package com.norneno.presentation.feature.locations.adapter;

import android.view.View;

import com.norneno.data.dto.locations.District;

final class DistrictsViewHolderClickListener implements View.OnClickListener {

  private final DistrictsAdapter.DistrictsViewHolder holder;
  private final District district;

  private DistrictsViewHolderClickListener(DistrictsAdapter.DistrictsViewHolder holder, District district) {
    this.holder = holder;
    this.district = district;
  }

  public static View.OnClickListener create(DistrictsAdapter.DistrictsViewHolder holder, District district) {
    return new DistrictsViewHolderClickListener(holder, district);
  }

  @Override
  public void onClick(View view) {
    // The district is the one fixed at creation, not read from the holder at click time.
    holder.onItemClick(district, view);
  }
}
