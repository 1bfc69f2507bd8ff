/*
 * Packs one city into a Consumer of CitiesFragment.Listener. When it is given a listener, it
 * passes that listener and its city to the holder's static notifyListener, so the city can be
 * delivered to any listener later.
 */
package com.norneno.presentation.feature.locations.adapter;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.locations.City;
import com.norneno.presentation.feature.locations.fragment.CitiesFragment;

final class CitiesViewHolderSelectConsumer implements Consumer<CitiesFragment.Listener> {

  private final City city;

  private CitiesViewHolderSelectConsumer(City city) {
    this.city = city;
  }

  public static Consumer<CitiesFragment.Listener> create(City city) {
    return new CitiesViewHolderSelectConsumer(city);
  }

  @Override
  public void accept(CitiesFragment.Listener listener) {
    // The call is static, so no holder instance is needed and only the stored city travels with
    // the consumer.
    CitiesAdapter.CitiesViewHolder.notifyListener(city, listener);
  }
}
