/*
 * Stateless consumer that tells each BaseMenuFragment.Listener it receives to go to the basket.
 */
package com.norneno.presentation.feature.menu.fragment;

import com.annimon.stream.function.Consumer;
import com.norneno.presentation.base.fragment.BaseMenuFragment;

final class ParentCategoriesBasketConsumer implements Consumer<BaseMenuFragment.Listener> {
    /**
     * Since the consumer holds no state, one shared instance serves every caller, and create
     * always returns it.
     */
    private static final ParentCategoriesBasketConsumer instance = new ParentCategoriesBasketConsumer();

    private ParentCategoriesBasketConsumer() {
    }

    public static Consumer<BaseMenuFragment.Listener> create() {
        return instance;
    }

    public void accept(BaseMenuFragment.Listener listener) {
        listener.onGoToBasket();
    }
}
