/*
 * Shares setup and lookup helpers for the menu tests: choose and workHours write the stored
 * location and district, and start builds MainActivity and lets it settle. open and back pass
 * activities and results between a host and its child as Android would. Views are found by walking
 * the shown view tree for exact text, and each interaction is followed by moving the main looper's
 * clock forward so animations and queued work end before asserting. workHours and closeNow read
 * the district that choose saved.
 */
package com.norneno.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norneno.AppRule;
import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.db.dao.SettingsDao;
import com.norneno.data.dto.locations.Country;
import com.norneno.data.dto.locations.District;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.utility.CostFormatUtility;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.norneno.presentation.feature.menu.view.FoodItemView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.time.Duration;
import java.util.Calendar;

/** Test helpers: a location chosen as LocationActivity saves it, MainActivity started, views found by text. */
public final class MenuApp {
    /**
     * The app's own Gson, so DTOs convert to and from JSON as the app stores them.
     */
    private static final Gson GSON = NetworkUtility.getDefaultGson();

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves country, branch, chain and district as LocationActivity does. */
    static void choose(int cityId, int districtId) throws Exception {
        // Works on the raw JSON tree of the stub locations; the country, branch and chain are
        // saved for the matching city even when none of its districts matches.
        JsonObject root = JsonParser.parseReader(new FileReader("stubs/server/data/locations.json")).getAsJsonObject();
        for (JsonElement country : root.getAsJsonArray("data")) {
            for (JsonElement c : country.getAsJsonObject().getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                if (city.get("id").getAsInt() != cityId) continue;
                SharedPrefUtil.saveCountryData(app(), GSON.fromJson(country, Country.class));
                SharedPrefUtil.saveBranchId(app(), cityId);
                SharedPrefUtil.saveChainId(app(), city.get("chain_id").getAsInt());
                for (JsonElement d : city.getAsJsonArray("districts")) {
                    if (d.getAsJsonObject().get("id").getAsInt() == districtId) {
                        DataBaseHelper.getInstance(app()).getSettingsDao().saveDistrict(GSON.fromJson(d, District.class));
                        SharedPrefUtil.saveDistrictId(app(), districtId);
                    }
                }
            }
        }
        SharedPrefUtil.setTimeToShowUpdateDialog(app(), System.currentTimeMillis()); // no update dialog over the tests
        CostFormatUtility.resetFormat(); // static: may hold another country's format
    }

    /** Stores work hours for the chosen district that exclude the current time by at least an hour, every day. */
    static void closeNow() {
        // Before noon the store opens at 13:00, otherwise it closed at 10:00: at 11:30 it opens 90
        // minutes later, and at 23:30 it has been closed since 10:00 and opens again at 01:00.
        workHours(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "13:00 - 23:00" : "01:00 - 10:00");
    }

    /** Stores these work periods for the chosen district, every day. */
    public static void workHours(String... hours) {
        SettingsDao dao = DataBaseHelper.getInstance(app()).getSettingsDao();
        // The saved district is round-tripped through a JSON tree so that only work_time changes;
        // a district must already be saved, as choose does.
        JsonObject district = GSON.toJsonTree(dao.getDistrict()).getAsJsonObject(), week = new JsonObject(), times = new JsonObject();
        JsonArray periods = new JsonArray();
        for (String period : hours) periods.add(period);
        times.add("times", periods);
        // Days 1 to 7 all point at one times object holding the given periods; each becomes a
        // separate copy when the tree is turned back into a District.
        for (int day = 1; day <= 7; day++) week.add(String.valueOf(day), times);
        district.add("work_time", week);
        dao.saveDistrict(GSON.fromJson(district, District.class));
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // start waits until the basket button exists, which happens once the activity has built
        // its content.
        AppRule.idleUntil(() -> activity.findViewById(R.id.fab_to_basket) != null);
        settle();
        return activity;
    }

    /** Lets queued work, layout and the 300 ms number animations finish (snackbars stay). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Runs the clock on until a view shows the text, e.g. a snackbar queued behind another. */
    static void waitText(Activity activity, String text) {
        // At most 40 steps of 250 ms, ten seconds of looper time, before giving up.
        for (int i = 0; i < 40 && !has(activity.getWindow().getDecorView(), text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        if (!has(activity.getWindow().getDecorView(), text)) throw new AssertionError("not shown: " + text);
    }

    /** Starts the activity the host asked for, as Android would. */
    static <T extends Activity> T open(Activity host, Class<T> type) {
        // Peeks without consuming, so back can later take the same request and answer it.
        Intent intent = shadowOf(host).peekNextStartedActivityForResult().intent;
        if (!type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(intent.toString());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Hands the finished activity's result back to the host that started it. */
    static void back(Activity host, Activity finished) {
        if (!finished.isFinishing()) throw new AssertionError("still open");
        // Takes the host's pending request, the one open peeked, and delivers the finished
        // activity's result code with no data intent.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), null);
        settle();
    }

    static Basket basket() {
        return ((Globals) app()).getBasket();
    }

    static int page(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem();
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    /** The first shown view of the type under root that holds a TextView with exactly this text. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type, String text) {
        // Checks the root before its children, so the outermost matching view of the type wins;
        // has looks at the whole subtree, so a container holding the text matches.
        if (root.isShown() && type.isInstance(root) && has(root, text)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends View> T find(Activity activity, Class<T> type, String text) {
        return find(activity.getWindow().getDecorView(), type, text);
    }

    static boolean has(View root, String text) {
        // Only a shown TextView whose whole text equals the given one counts; hidden views never
        // match.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (has(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static FoodItemView dish(Activity activity, String name) {
        return find(activity, FoodItemView.class, name);
    }

    static <T extends View> T row(Activity activity, String name, int id) {
        // The view with the id inside the dish with that name; the dish must be on screen.
        return dish(activity, name).findViewById(id);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View row, int id) {
        // The view with the id must be a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
