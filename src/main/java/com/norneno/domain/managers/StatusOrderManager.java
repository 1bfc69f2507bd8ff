/*
 * Converts an order status code received as a string into a localized label by mapping each known
 * code to a string resource. It is a static utility; the private constructor keeps it from being
 * instantiated.
 */
package com.norneno.domain.managers;

import android.content.Context;
import android.text.TextUtils;

import com.norneno.R;

public final class StatusOrderManager {
    /**
     * These hold the exact codes compared in normalizeName; a code not listed here is treated as
     * unknown.
     */
    private static final String STATUS_NOT = "not";
    private static final String STATUS_CONFIRMED = "confirmed";
    private static final String STATUS_CANCELED = "canceled";
    private static final String STATUS_WAIT_TO_KITCHEN = "wait_to_kitchen";
    private static final String STATUS_IN_KITCHEN = "in_kitchen";
    private static final String STATUS_IN_COOKED = "cooked";
    private static final String STATUS_IN_ASSEMBLY = "assembly";
    private static final String STATUS_IN_WAIT_REMADE = "wait_remade";
    private static final String STATUS_IN_READY_TO_TRANSIT = "ready_to_transit";
    private static final String STATUS_IN_TRANSIT = "in_transit";
    private static final String STATUS_IN_DONE = "done";

    private StatusOrderManager() {
    }

    public static String normalizeName(Context context, String status) {
        // Null or empty input gives an empty string rather than the label of the "not" status.
        if (TextUtils.isEmpty(status))
            return "";

        int resStringStatus;

        // Matching is exact and case-sensitive, so "in_transit" gets the in-transit label while
        // "In_Transit" falls to the default.
        switch (status) {
            case STATUS_NOT:
                resStringStatus = R.string.order_status_not;
                break;
            case STATUS_CONFIRMED:
                resStringStatus = R.string.order_status_confirmed;
                break;
            case STATUS_CANCELED:
                resStringStatus = R.string.order_status_canceled;
                break;
            case STATUS_WAIT_TO_KITCHEN:
                resStringStatus = R.string.order_status_wait_to_kitchen;
                break;
            case STATUS_IN_KITCHEN:
                resStringStatus = R.string.order_status_in_kitchen;
                break;
            case STATUS_IN_COOKED:
                resStringStatus = R.string.order_status_cooked;
                break;
            case STATUS_IN_ASSEMBLY:
                resStringStatus = R.string.order_status_assembly;
                break;
            case STATUS_IN_WAIT_REMADE:
                resStringStatus = R.string.order_status_wait_remade;
                break;
            case STATUS_IN_READY_TO_TRANSIT:
                resStringStatus = R.string.order_status_ready_to_transit;
                break;
            case STATUS_IN_TRANSIT:
                resStringStatus = R.string.order_status_in_transit;
                break;
            case STATUS_IN_DONE:
                resStringStatus = R.string.order_status_done;
                break;
            default:
                // Unknown codes reuse the label of the "not" status instead of failing.
                resStringStatus = R.string.order_status_not;
                break;
        }

        // The label is resolved through the given context, so it follows the app's current
        // language.
        return context.getString(resStringStatus);
    }
}
