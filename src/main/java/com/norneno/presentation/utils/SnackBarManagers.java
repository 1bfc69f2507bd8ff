/*
 * Queues snackbars so that one shows at a time. show appends to a static list and shows the new
 * one only if it is the sole entry. Each snackbar's dismiss callback removes the head and shows
 * the next.
 */
package com.norneno.presentation.utils;

import android.support.design.widget.Snackbar;

import java.util.ArrayList;
import java.util.List;

public final class SnackBarManagers {

    private static List<Snackbar> queue = new ArrayList<>();

    private SnackBarManagers() {
    }

    public static void show(Snackbar snackbar) {
        addSnackBar(snackbar);
        if (queue.size() == 1) {
            queue.get(0).show();
        }
    }

    private static void addSnackBar(Snackbar snackbar) {
        // Any callback already set on the snackbar is replaced by this one.
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                showNextSnackBar();
            }
        });
        queue.add(snackbar);
    }

    private static void showNextSnackBar() {
        if (!queue.isEmpty()) {
            // The head is taken to be the snackbar just dismissed.
            queue.remove(0);
            if (!queue.isEmpty()) {
                queue.get(0).show();
            }
        }
    }
}
