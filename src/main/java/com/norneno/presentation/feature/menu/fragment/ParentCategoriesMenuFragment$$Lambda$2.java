package com.norneno.presentation.feature.menu.fragment;

import com.annimon.stream.function.Consumer;
import com.norneno.presentation.base.fragment.BaseMenuFragment;

/**
 * Stateless Consumer shared as a single instance. It expects a BaseMenuFragment.Listener and calls
 * onGoToBasket on it.
 */
final /* synthetic */ class ParentCategoriesMenuFragment$$Lambda$2 implements Consumer {
    private static final ParentCategoriesMenuFragment$$Lambda$2 instance = new ParentCategoriesMenuFragment$$Lambda$2();

    private ParentCategoriesMenuFragment$$Lambda$2() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) {
        ((BaseMenuFragment.Listener) obj).onGoToBasket();
    }
}
