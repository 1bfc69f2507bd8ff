package com.norneno.presentation.feature.main.adapter;

import android.view.View;

import com.norneno.data.dto.leftmenu.LeftMenuItem;

/**
 * Click listener bound to one view holder and the menu item captured when it was made. Each click
 * passes that item and the clicked view to _lambda$populate$1.
 */
final class LeftMenuAdapter$LeftMenuItemViewHolder$$Lambda$1 implements View.OnClickListener {
    private final LeftMenuAdapter.LeftMenuItemViewHolder arg$1;
    private final LeftMenuItem arg$2;

    private LeftMenuAdapter$LeftMenuItemViewHolder$$Lambda$1(LeftMenuAdapter.LeftMenuItemViewHolder leftMenuItemViewHolder, LeftMenuItem leftMenuItem) {
        this.arg$1 = leftMenuItemViewHolder;
        this.arg$2 = leftMenuItem;
    }

    public static View.OnClickListener lambdaFactory$(LeftMenuAdapter.LeftMenuItemViewHolder leftMenuItemViewHolder, LeftMenuItem leftMenuItem) {
        return new LeftMenuAdapter$LeftMenuItemViewHolder$$Lambda$1(leftMenuItemViewHolder, leftMenuItem);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$populate$1(this.arg$2, view);
    }
}
