package com.norneno.presentation.feature.main.adapter;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.leftmenu.LeftMenuItem;

/**
 * Consumer that hands its captured menu item, with each listener it receives, to notifyListener.
 * Accept casts its argument, so a non-listener throws ClassCastException.
 */
final class LeftMenuItemViewHolderSelectConsumer implements Consumer<LeftMenuAdapter.Listener> {
    private final LeftMenuItem leftMenuItem;

    private LeftMenuItemViewHolderSelectConsumer(LeftMenuItem leftMenuItem) {
        this.leftMenuItem = leftMenuItem;
    }

    public static Consumer<LeftMenuAdapter.Listener> create(LeftMenuItem leftMenuItem) {
        return new LeftMenuItemViewHolderSelectConsumer(leftMenuItem);
    }

    @Override
    public void accept(LeftMenuAdapter.Listener listener) {
        LeftMenuAdapter.LeftMenuItemViewHolder.notifyListener(this.leftMenuItem, listener);
    }
}
