/*
 * Packs one country into a Consumer of CountriesFragment.Listener. When it is handed a listener,
 * it forwards that listener and its country to the holder's static notifyListener, so the choice
 * can be reported to whichever listener is supplied later.
 */
package com.norneno.presentation.feature.locations.adapter;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.locations.Country;
import com.norneno.presentation.feature.locations.fragment.CountriesFragment;

final class CountriesViewHolderSelectConsumer implements Consumer<CountriesFragment.Listener> {

  private final Country country;

  private CountriesViewHolderSelectConsumer(Country country) {
    this.country = country;
  }

  public static Consumer<CountriesFragment.Listener> create(Country country) {
    return new CountriesViewHolderSelectConsumer(country);
  }

  @Override
  public void accept(CountriesFragment.Listener listener) {
    // The call is static, so no holder instance is needed and only the stored country travels with
    // the consumer.
    CountriesAdapter.CountriesViewHolder.notifyListener(country, listener);
  }
}
