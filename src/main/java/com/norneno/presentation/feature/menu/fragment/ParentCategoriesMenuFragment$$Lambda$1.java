package com.norneno.presentation.feature.menu.fragment;

import android.view.View;

/**
 * Click listener that holds one ParentCategoriesMenuFragment and passes each click's view to its
 * _lambda$onViewCreated$0 method.
 */
final /* synthetic */ class ParentCategoriesMenuFragment$$Lambda$1 implements View.OnClickListener {
    private final ParentCategoriesMenuFragment arg$1;

    private ParentCategoriesMenuFragment$$Lambda$1(ParentCategoriesMenuFragment parentCategoriesMenuFragment) {
        this.arg$1 = parentCategoriesMenuFragment;
    }

    public static View.OnClickListener lambdaFactory$(ParentCategoriesMenuFragment parentCategoriesMenuFragment) {
        return new ParentCategoriesMenuFragment$$Lambda$1(parentCategoriesMenuFragment);
    }

    public void onClick(View view) {
        this.arg$1._lambda$onViewCreated$0(view);
    }
}
