/*
 * Gives the main screen a blank fragment whose only addition to its base class is the title_empty
 * title.
 */
package com.norneno.presentation.feature.main.fragment;

import com.norneno.R;
import com.norneno.presentation.base.fragment.BaseMainFragment;

public class EmptyFragment extends BaseMainFragment {

    /**
     * Returns a new instance on each call.
     */
    public static EmptyFragment getInstance() {
        return new EmptyFragment();
    }

    @Override
    public int getTitleResId() {
        return R.string.title_empty;
    }
}
