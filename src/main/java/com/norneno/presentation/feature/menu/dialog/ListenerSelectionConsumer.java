/*
 * Wraps a chosen list position so that, when handed a listener, it calls the dialog's static
 * notifyListener with that stored position and the given listener; create builds a fresh instance
 * for each position.
 */
package com.norneno.presentation.feature.menu.dialog;

import com.annimon.stream.function.Consumer;

final class ListenerSelectionConsumer implements Consumer<ChooseFoodParametersDialog.Listener> {

    private final int position;

    private ListenerSelectionConsumer(final int position) {
        this.position = position;
    }

    public static Consumer<ChooseFoodParametersDialog.Listener> create(final int position) {
        return new ListenerSelectionConsumer(position);
    }

    @Override
    public void accept(ChooseFoodParametersDialog.Listener listener) {
        ChooseFoodParametersDialog.notifyListener(position, listener);
    }
}
