/*
 * Packs one district into a Consumer of DistrictsFragment.Listener. When it is handed a listener,
 * it forwards that listener and its district to the holder's static notifyListener, so the choice
 * can be reported to whichever listener is supplied later.
 */
package com.norneno.presentation.feature.locations.adapter;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.locations.District;
import com.norneno.presentation.feature.locations.fragment.DistrictsFragment;

final class DistrictsViewHolderSelectConsumer implements Consumer<DistrictsFragment.Listener> {

  private final District district;

  private DistrictsViewHolderSelectConsumer(District district) {
    this.district = district;
  }

  public static Consumer<DistrictsFragment.Listener> create(District district) {
    return new DistrictsViewHolderSelectConsumer(district);
  }

  @Override
  public void accept(DistrictsFragment.Listener listener) {
    // The call is static, so no holder instance is needed and only the stored district travels
    // with the consumer.
    DistrictsAdapter.DistrictsViewHolder.notifyListener(district, listener);
  }
}
