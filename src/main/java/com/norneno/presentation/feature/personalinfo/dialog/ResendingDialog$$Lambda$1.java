package com.norneno.presentation.feature.personalinfo.dialog;

import android.content.DialogInterface;

/**
 * Dialog button listener that passes the dialog and the clicked button index on to
 * ResendingDialog's handler.
 */
final /* synthetic */ class ResendingDialog$$Lambda$1 implements DialogInterface.OnClickListener {
    private final ResendingDialog arg$1;

    private ResendingDialog$$Lambda$1(ResendingDialog resendingDialog) {
        this.arg$1 = resendingDialog;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(ResendingDialog resendingDialog) {
        return new ResendingDialog$$Lambda$1(resendingDialog);
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1._lambda$new$0(dialogInterface, i);
    }
}
