package com.norneno.presentation.feature.personalinfo.dialog;

import com.annimon.stream.function.Consumer;

/**
 * Holds no state, so one shared instance is reused. It calls resend on each listener.
 */
final /* synthetic */ class ResendingDialog$$Lambda$2 implements Consumer {
    private static final ResendingDialog$$Lambda$2 instance = new ResendingDialog$$Lambda$2();

    private ResendingDialog$$Lambda$2() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) {
        ((ResendingDialog.Listener) obj).resend();
    }
}
