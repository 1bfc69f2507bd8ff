package com.norneno.presentation.feature.main.adapter;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.leftmenu.LeftMenuItem;

/**
 * Consumer that hands its captured menu item, with each listener it receives, to _lambda$null$0.
 * Accept casts its argument, so a non-listener throws ClassCastException.
 */
final class LeftMenuAdapter$LeftMenuItemViewHolder$$Lambda$2 implements Consumer {
    private final LeftMenuItem arg$1;

    private LeftMenuAdapter$LeftMenuItemViewHolder$$Lambda$2(LeftMenuItem leftMenuItem) {
        this.arg$1 = leftMenuItem;
    }

    public static Consumer lambdaFactory$(LeftMenuItem leftMenuItem) {
        return new LeftMenuAdapter$LeftMenuItemViewHolder$$Lambda$2(leftMenuItem);
    }

    @Override
    public void accept(Object obj) {
        LeftMenuAdapter.LeftMenuItemViewHolder._lambda$null$0(this.arg$1, (LeftMenuAdapter.Listener) obj);
    }
}
