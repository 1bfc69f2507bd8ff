package com.norneno.presentation.feature.main.adapter;

import android.view.View;

import com.norneno.data.dto.leftmenu.LeftMenuItem;

/**
 * Click listener bound to one view holder and the menu item captured when it was made. Each click
 * passes that item and the clicked view to onItemClick.
 */
final class LeftMenuItemViewHolderClickListener implements View.OnClickListener {
    private final LeftMenuAdapter.LeftMenuItemViewHolder leftMenuItemViewHolder;
    private final LeftMenuItem leftMenuItem;

    private LeftMenuItemViewHolderClickListener(LeftMenuAdapter.LeftMenuItemViewHolder leftMenuItemViewHolder, LeftMenuItem leftMenuItem) {
        this.leftMenuItemViewHolder = leftMenuItemViewHolder;
        this.leftMenuItem = leftMenuItem;
    }

    public static View.OnClickListener create(LeftMenuAdapter.LeftMenuItemViewHolder leftMenuItemViewHolder, LeftMenuItem leftMenuItem) {
        return new LeftMenuItemViewHolderClickListener(leftMenuItemViewHolder, leftMenuItem);
    }

    @Override
    public void onClick(View view) {
        this.leftMenuItemViewHolder.onItemClick(this.leftMenuItem, view);
    }
}
