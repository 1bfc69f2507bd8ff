/*
 * Reports which app shortcut was tapped: the caller's shortcut string becomes the second value of
 * a ShortCutEventDto under the fixed action Click shortCut, which is sent to the Context's
 * analytics tracker.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.dto.ShortCutEventDto;
import com.norneno.analytics.trackers.AnalyticsTracker;

public final class ShortCutsEvents {

    private ShortCutsEvents() {
    }

    public static void clickShortcut(Context context, String shortCut) {
        ShortCutEventDto shortCutEventDto = new ShortCutEventDto("Click shortCut", shortCut);
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(shortCutEventDto);
    }

}
