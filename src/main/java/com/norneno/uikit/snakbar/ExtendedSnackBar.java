/*
 * Wraps a Snackbar made on a view and raises its text view's line limit to MAX_LINES. The Activity
 * constructors anchor it on the window's content view.
 */
package com.norneno.uikit.snakbar;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * Snackbar whose text may take several lines, for long server notices. It never shows itself:
 * hand getSnackBar() to SnackBarManagers.
 */
public class ExtendedSnackBar {

    private static final int MAX_LINES = 5;

    private final Snackbar snackbar;

    public ExtendedSnackBar(Activity activity, @StringRes int text, int duration) {
        // Resolves the string resource first, then goes on as with a String.
        this(activity, activity.getString(text), duration);
    }

    public ExtendedSnackBar(Activity activity, String text, int duration) {
        this(activity.findViewById(android.R.id.content), text, duration);
    }

    public ExtendedSnackBar(View view, String text, int duration) {
        snackbar = Snackbar.make(view, text, duration);
        // The design library's id of the message view inside the Snackbar's layout.
        TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        textView.setMaxLines(MAX_LINES);
    }

    public Snackbar getSnackBar() {
        return snackbar;
    }

    public void setAction(@StringRes int text, View.OnClickListener listener) {
        // A click on the action button also dismisses the snackbar.
        snackbar.setAction(text, listener);
    }

    public void dismiss() {
        snackbar.dismiss();
    }
}
