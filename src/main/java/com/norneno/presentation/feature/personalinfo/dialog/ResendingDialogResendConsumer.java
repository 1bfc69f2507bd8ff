/*
 * Stateless consumer that asks each ResendingDialog.Listener it receives to resend.
 */
package com.norneno.presentation.feature.personalinfo.dialog;

import com.annimon.stream.function.Consumer;

final class ResendingDialogResendConsumer implements Consumer<ResendingDialog.Listener> {
    /**
     * Since the consumer holds no state, one shared instance serves every caller, and create
     * always returns it.
     */
    private static final ResendingDialogResendConsumer instance = new ResendingDialogResendConsumer();

    private ResendingDialogResendConsumer() {
    }

    public static Consumer<ResendingDialog.Listener> create() {
        return instance;
    }

    public void accept(ResendingDialog.Listener listener) {
        listener.resend();
    }
}
