/*
 * Opens the location screen under Robolectric, taps the country row that reads "Russia", and
 * checks what the analytics tracker logged. It expects exactly three entries, in order: the
 * screen, the event and the next screen. The test reads the tracker's output back from the log
 * messages Robolectric captured under the "AnalyticsTracker" tag.
 */
package com.norneno.push;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norneno.AppRule;
import com.norneno.R;
import com.norneno.presentation.feature.locations.activity.LocationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void choosingCountryRecordsEventAndScreens() {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // The list may only appear after setup returns, so the test waits for the view before
        // looking it up.
        AppRule.idleUntil(() -> activity.findViewById(R.id.locations_recycler_view) != null);
        RecyclerView list = activity.findViewById(R.id.locations_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is cast to TextView, so every row must be a plain text view. If no row
            // reads Russia, nothing is clicked and the wait below cannot be met.
            if (((TextView) list.getChildAt(i)).getText().toString().equals("Russia")) list.getChildAt(i).performClick();
        }
        // Waits for a count of exactly three. If more entries had already arrived, the count would
        // never equal three.
        AppRule.idleUntil(() -> log().size() == 3);
        assertEquals(Arrays.asList("screen ChooseCountry", "event Locations | Chosen Country", "screen ChooseCity"), log());
    }

    private static List<String> log() {
        // Builds a fresh list of the messages under the tag, in log order, so the assertion checks
        // order as well as content.
        return ShadowLog.getLogsForTag("AnalyticsTracker").stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
