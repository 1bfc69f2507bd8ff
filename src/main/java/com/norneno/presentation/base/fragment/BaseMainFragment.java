package com.norneno.presentation.base.fragment;

/**
 * A page of MainActivity's pager.
 */
public abstract class BaseMainFragment extends BaseFragment {

    public abstract int getTitleResId();

    /**
     * Called each time the page is selected; may run on an instance that was never attached.
     */
    public void updateData() {
    }
}
