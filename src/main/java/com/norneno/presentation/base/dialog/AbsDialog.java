package com.norneno.presentation.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.norneno.R;

/**
 * Message dialog titled with the app name. The dialog is built in the constructor; initButtons
 * runs before the subclass fields are set.
 */
public abstract class AbsDialog {

    protected Context context;
    protected Dialog dialog;

    protected AbsDialog(Context context, String message) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message);
        initButtons(builder);
        dialog = builder.create();
        initDialog(dialog);
    }

    protected abstract void initButtons(AlertDialog.Builder builder);

    protected void initDialog(Dialog dialog) {
    }

    public void show() {
        dialog.show();
    }
}
