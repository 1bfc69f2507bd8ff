/*
 * Drives GcmIntentService with hand-built GCM intents for three push types. For each, it checks
 * the notification text, the tab the notification opens and the analytics it logs. push builds the
 * intent, runs the service and waits for a notification whose id is the type's ordinal. openedTab
 * fires the content intent, then builds LocationActivity and MainActivity by hand from the
 * recorded intents, because Robolectric only records activity starts. saveLocation must run before
 * any tap, so that LocationActivity finds a stored location and starts MainActivity.
 */
package com.norneno.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.norneno.AppRule;
import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.data.dto.locations.City;
import com.norneno.data.dto.push.PushType;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.data.ws.services.GcmIntentService;
import com.norneno.presentation.feature.locations.activity.LocationActivity;
import com.norneno.presentation.feature.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.FileReader;
import java.io.Reader;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The service's posted notifications are read back through this manager's shadow.
     */
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void pushesPostTheirTextAndOpenTheirTab() throws Exception {
        saveLocation();
        // Extras are given as key, value pairs. SALE and ORDER carry an action; PLAIN carries only
        // a message.
        Notification sale = push(PushType.SALE, "action", "new_sale", "message", "Two for one");
        // The order push sends a status key rather than text, so the shown text comes from the
        // app's strings.
        Notification order = push(PushType.ORDER, "action", "change_status_order", "message_key", "in_transit");
        Notification plain = push(PushType.PLAIN, "message", "Hello");
        assertEquals("Two for one", text(sale));
        // Builds the expected text from the same resources: push_change_order_status filled with
        // order_status_in_transit.
        assertEquals(context.getString(R.string.push_change_order_status, context.getString(R.string.order_status_in_transit)), text(order));
        assertEquals("Hello", text(plain));
        // Expects one Received Push event for each of the three pushes, whatever follows the
        // prefix.
        assertEquals(3, ShadowLog.getLogsForTag("AnalyticsTracker").stream().filter(l -> l.msg.startsWith("event Push | Received Push | ")).count());

        // Each tab index is compared with a TYPE_ITEM ordinal, so the pager's page order must
        // follow that enum's order.
        assertEquals(TYPE_ITEM.ORDER_HISTORY.ordinal(), openedTab(order));
        assertEquals(TYPE_ITEM.SALE.ordinal(), openedTab(sale));
        // A plain push, which has no action, lands on the menu tab.
        assertEquals(TYPE_ITEM.MENU.ordinal(), openedTab(plain));
        assertTrue(logged("event Push | Action Push SALE | Click"));

        // Sends the delete intent, which is what swiping the notification away fires. It must log
        // a Swipe event and start no activity.
        sale.deleteIntent.send();
        AppRule.idleUntil(() -> logged("event Push | Action Push SALE | Swipe"));
        // openedTab took each started activity off the application's queue, so a non-null value
        // here could only come from the delete intent.
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    private Notification push(PushType type, String... extras) {
        // Builds the intent a GCM message arrives with; the "from" extra names the sender.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "server");
        // Reads extras two at a time. An odd count would throw ArrayIndexOutOfBoundsException when
        // it reaches the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Robolectric.buildService(GcmIntentService.class, intent).create().startCommand(0, 1);
        // Posting may happen after startCommand returns, so the test waits for the id. Two pushes
        // of the same type would share an id, and the later one would replace the earlier.
        AppRule.idleUntil(() -> shadowOf(manager).getNotification(type.ordinal()) != null);
        return shadowOf(manager).getNotification(type.ordinal());
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null" instead of throwing, so the assertEquals
        // fails with a readable message.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Taps the notification, then runs the activities it starts: the tab MainActivity shows. */
    private int openedTab(Notification notification) throws PendingIntent.CanceledException {
        // Sending the PendingIntent only records an activity start; nothing is launched until it
        // is built below.
        notification.contentIntent.send();
        AppRule.idleUntil(() -> shadowOf(context).peekNextStartedActivity() != null);
        Intent location = shadowOf(context).getNextStartedActivity();
        // Every push opens LocationActivity first, and LocationActivity then starts MainActivity.
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        // Builds LocationActivity with the recorded intent, so the push's extras stay on the
        // intent it receives.
        LocationActivity locationActivity = Robolectric.buildActivity(LocationActivity.class, location).setup().get();
        // LocationActivity's start of MainActivity is read from that activity's own shadow, not
        // from the application's.
        Intent main = shadowOf(locationActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        // The current item is read only after the adapter is set; before that, the page index
        // would not reflect the push.
        AppRule.idleUntil(() -> pager.getAdapter() != null);
        return pager.getCurrentItem();
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(l -> l.msg.equals(message));
    }

    /** The user chose Astrakhan, Kirovsky before: the location screen goes straight on. */
    private void saveLocation() throws Exception {
        // The path is relative to the working directory, so the test must run from the project
        // root.
        try (Reader reader = new FileReader("stubs/server/data/locations.json")) {
            // Takes the first country's first city and that city's first district. The ids saved
            // to preferences and the district saved through the settings DAO let the location
            // screen skip the choice.
            City city = NetworkUtility.getDefaultGson().fromJson(reader, LocationsResponse.class).getCountries().get(0).getCityList().get(0);
            SharedPrefUtil.saveChainId(context, city.getChainId());
            SharedPrefUtil.saveBranchId(context, city.getId());
            SharedPrefUtil.saveDistrictId(context, city.getDistricts().get(0).getId());
            DataBaseHelper.getInstance(context).getSettingsDao().saveDistrict(city.getDistricts().get(0));
        }
    }
}
