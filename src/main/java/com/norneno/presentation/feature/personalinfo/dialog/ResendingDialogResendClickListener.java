/*
 * Dialog listener bound to one ResendingDialog. Each click passes the dialog interface and the
 * index Android reports to that dialog's onResendClick.
 */
package com.norneno.presentation.feature.personalinfo.dialog;

import android.content.DialogInterface;

final class ResendingDialogResendClickListener implements DialogInterface.OnClickListener {
    private final ResendingDialog resendingDialog;

    private ResendingDialogResendClickListener(ResendingDialog resendingDialog) {
        this.resendingDialog = resendingDialog;
    }

    public static DialogInterface.OnClickListener create(ResendingDialog resendingDialog) {
        return new ResendingDialogResendClickListener(resendingDialog);
    }

    /**
     * The index arrives unchanged from Android: it is either a button constant such as
     * DialogInterface.BUTTON_POSITIVE or a list item position.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        this.resendingDialog.onResendClick(dialogInterface, i);
    }
}
