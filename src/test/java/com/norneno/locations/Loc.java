/*
 * Helpers that drive the location screens under Robolectric for the tests in this package. They
 * read the stub server's locations file, write a saved location into preferences and the settings
 * database, start the location screen, and read, click or search the rows of the visible list.
 * Most helpers drain the main looper before reading or after acting, so that posted UI work has
 * run first. Dialogs are found by their message text among the dialogs shown so far.
 */
package com.norneno.locations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneno.AppRule;
import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.locations.City;
import com.norneno.data.dto.locations.Country;
import com.norneno.data.dto.locations.District;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.presentation.feature.locations.activity.LocationActivity;
import com.norneno.presentation.feature.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the location tests: the server's locations, a saved location, lists and dialogs. */
final class Loc {

    private Loc() {
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Parses the file from the stub server's data directory with the app's own Gson setup, so
     * tests can compare with the data the app receives.
     */
    static LocationsResponse locations() throws Exception {
        try (FileReader r = new FileReader("stubs/server/data/locations.json")) {
            return NetworkUtility.getDefaultGson().fromJson(r, LocationsResponse.class);
        }
    }

    /** Saves the location as a finished choice would; the district is stored from the server data when known. */
    static void save(int chain, int branch, int district) throws Exception {
        District stored = null;
        // The first district seen is taken as a fallback, and any district whose id matches
        // replaces it; for example, save(591, 101, 1099) finds no 1099 and stores the very first
        // district. With no districts at all, null is stored.
        for (Country country : locations().getCountries()) for (City city : country.getCityList())
            for (District d : city.getDistricts()) if (d.getId() == district || stored == null) stored = d;
        SharedPrefUtil.saveChainId(ctx(), chain);
        SharedPrefUtil.saveBranchId(ctx(), branch);
        SharedPrefUtil.saveDistrictId(ctx(), district);
        DataBaseHelper.getInstance(ctx()).getSettingsDao().saveDistrict(stored);
    }

    /** The launcher start with a saved location: LocationActivity hands over to MainActivity. */
    static MainActivity startSaved() {
        // The intent is checked and then reused to build MainActivity, so whatever
        // LocationActivity put into it reaches the new activity.
        Robolectric.buildActivity(LocationActivity.class).setup();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    static LocationActivity start() {
        LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // Countries load asynchronously, so this waits until a fragment has put its list into the
        // layout.
        AppRule.idleUntil(() -> a.findViewById(R.id.locations_recycler_view) != null);
        return a;
    }

    /** The list of the top fragment (fragments are stacked in frame_layout). */
    static RecyclerView list(Activity a) {
        ViewGroup frame = a.findViewById(R.id.frame_layout);
        // The top fragment's view is the last child of the frame. With an empty frame, getChildAt
        // returns null and this line throws.
        return frame.getChildAt(frame.getChildCount() - 1).findViewById(R.id.locations_recycler_view);
    }

    static List<String> texts(Activity a) {
        idle();
        RecyclerView list = list(a);
        List<String> texts = new ArrayList<>();
        // Only the rows that are laid out are read, not every item in the adapter; each row must
        // be a TextView.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    static void click(Activity a, String text) {
        RecyclerView list = list(a);
        // Called for its looper drain, so the rows are laid out before they are scanned.
        texts(a);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) list.getChildAt(i).performClick();
        idle();
    }

    /** Types into the toolbar's search view, as the user does. */
    static MenuItem search(Activity a, String query) {
        idle();
        // The query is not submitted, so only the filter that runs as the text changes is
        // exercised; the item is returned so a test can check whether it has collapsed.
        MenuItem item = ((Toolbar) a.findViewById(R.id.choose_location_toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
        idle();
        return item;
    }

    static Dialog dialog(String message) {
        idle();
        // Returns the first dialog that is still showing and has this exact message, or null when
        // there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(android.R.id.message);
            if (d.isShowing() && text != null && message.equals(text.getText().toString())) return d;
        }
        return null;
    }

    static Dialog awaitDialog(String message) {
        // Polls until the dialog appears, then looks it up again to return it.
        AppRule.idleUntil(() -> dialog(message) != null);
        return dialog(message);
    }

    static void ok(Dialog d) {
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
