/*
 * End-to-end tests of choosing a location on LocationActivity against the stub server held by
 * AppRule. They cover a failed load and retry, walking from country to city to district with
 * search, automatic choice when there is only one option, and saving the result to preferences and
 * the settings database. They also cover refreshing a saved location through UpdateDataService.
 * Several tests restart app.server on the same port so the app's server address stays valid.
 * Started activities and services are read in order from the shadow application, so each getNext
 * call consumes one entry.
 */
package com.norneno.locations;

import static com.norneno.locations.Loc.ctx;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norneno.AppRule;
import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.ws.services.UpdateDataService;
import com.norneno.domain.managers.StatisticManager;
import com.norneno.presentation.feature.locations.activity.LocationActivity;
import com.norneno.presentation.feature.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import testserver.Server;

@RunWith(RobolectricTestRunner.class)
public class LocationChoiceTest {

    @Rule
    public AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void failedLoadShowsRetryThatLoadsCountriesOnceServerIsBack() throws Exception {
        // The port is kept so that a server started again later is reachable at the address the
        // app already uses.
        int port = app.server.getAddress().getPort();
        app.server.stop(0);
        LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();
        View retry = a.findViewById(R.id.error_loading_location);
        // With the server down the load fails, and the failure is expected inline: a retry view,
        // no list, no progress and no dialog.
        AppRule.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertNull(a.findViewById(R.id.locations_recycler_view));
        assertEquals(View.GONE, a.findViewById(R.id.progress_view).getVisibility());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // A server on the old port serving the stub data makes the retry succeed.
        app.server = Server.start(port, "stubs/server");
        retry.performClick();
        AppRule.idleUntil(() -> a.findViewById(R.id.locations_recycler_view) != null);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(asList("Russia", "United Kingdom"), Loc.texts(a));
    }

    @Test
    public void countryCitySearchDistrictAndSaveDialogOpenMain() {
        LocationActivity a = Loc.start();
        Loc.click(a, "Russia");
        assertEquals(asList("Astrakhan", "Volgograd", "Saratov"), Loc.texts(a));
        // Search ignores case: "VOL" leaves only Volgograd, and an empty query brings back all
        // three cities.
        Loc.search(a, "VOL");
        assertEquals(asList("Volgograd"), Loc.texts(a));
        Loc.search(a, "");
        assertEquals(3, Loc.texts(a).size());
        // A click must also work while the list is filtered.
        Loc.search(a, "gra");
        Loc.click(a, "Volgograd");
        assertEquals(asList("Central", "Dzerzhinsky"), Loc.texts(a));
        Loc.click(a, "Dzerzhinsky");

        // Nothing is started until the save dialog is confirmed.
        assertNull(shadowOf(context).getNextStartedActivity());
        Loc.ok(Loc.dialog(context.getString(R.string.locations_saved_location)));
        // Chain 591, branch 102 and district 1012 are the stub data's ids for Dzerzhinsky; the
        // zone comes from the chosen country, and the save-dialog flag is cleared once the dialog
        // is confirmed.
        assertMainStartedWith(a, 591, 102, 1012, "Dzerzhinsky");
        assertEquals("ru", SharedPrefUtil.getZone(context));
        assertFalse(SharedPrefUtil.isNeedDialogSaveLocation(context));
    }

    @Test
    public void singleCountryShowsItsCitiesOnceAlsoAfterLeavingAndComingBack() throws Exception {
        // Builds a server directory under target with the same certificate and a locations file
        // whose second country is removed, then serves it on the old port.
        Path dir = Files.createTempDirectory(Paths.get("target"), "server"), data = Files.createDirectories(dir.resolve("data"));
        Files.copy(Paths.get("stubs/server/server.p12"), dir.resolve("server.p12"));
        JsonObject locations = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/locations.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        locations.getAsJsonArray("data").remove(1);
        Files.write(data.resolve("locations.json"), locations.toString().getBytes(StandardCharsets.UTF_8));
        int port = app.server.getAddress().getPort();
        app.server.stop(0);
        app.server = Server.start(port, dir.toString());

        ActivityController<LocationActivity> c = Robolectric.buildActivity(LocationActivity.class).setup();
        View progress = c.get().findViewById(R.id.progress_view);
        AppRule.idleUntil(() -> progress.getVisibility() == View.GONE);
        // Leaving and coming back triggers a second load; the frame must still hold a single
        // fragment, and it shows Russia's cities directly with no country list.
        c.pause().stop().restart().start().resume();
        AppRule.idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.frame_layout)).getChildCount());
        assertEquals(asList("Astrakhan", "Volgograd", "Saratov"), Loc.texts(c.get()));
    }

    @Test
    public void singleCityWithSingleDistrictChoosesItselfWithMessage() {
        LocationActivity a = Loc.start();
        Loc.click(a, "United Kingdom");
        // The United Kingdom has one city with one district, so both are chosen automatically and
        // the user is told; each confirmation advances to the next step.
        Loc.ok(Loc.dialog(context.getString(R.string.locations_auto_choose, "London", "Westminster")));
        Loc.ok(Loc.dialog(context.getString(R.string.locations_saved_location)));
        assertMainStartedWith(a, 593, 201, 2001, "Westminster");
        assertEquals("en", SharedPrefUtil.getZone(context));
    }

    @Test
    public void singleDistrictOfListedCityIsTakenSilentlyAndSaveDialogComesOnlyOnce() {
        // With this preference set beforehand, the flow below is expected to show no dialog at
        // all, and Saratov's only district is also taken without the auto-choose message.
        SharedPrefUtil.setNeedDialogSaveLocation(context);
        LocationActivity a = Loc.start();
        Loc.click(a, "Russia");
        Loc.click(a, "Saratov");
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // Saratov belongs to another chain, 592, with branch 103 and district 1021.
        assertMainStartedWith(a, 592, 103, 1021, "Volzhsky");
    }

    @Test
    public void savedLocationGoesStraightToMainAndRefreshesInBackground() throws Exception {
        Loc.save(999, 101, 1001); // chain id out of date
        // Only create runs: with a saved location the activity finishes at once and forwards to
        // MainActivity.
        LocationActivity a = Robolectric.buildActivity(LocationActivity.class).create().get();
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        // Two UpdateDataService intents are expected in this order, the location refresh first and
        // the statistics second; they are run by hand here.
        Intent refresh = nextUpdateService(), statistic = nextUpdateService();
        Robolectric.buildService(UpdateDataService.class, refresh).create().startCommand(0, 1);
        // The refresh replaces the outdated chain 999 with 591 from the server, keeps branch 101
        // and leaves the force-update flag unset.
        AppRule.idleUntil(() -> SharedPrefUtil.getChainId(context) == 591);
        assertEquals(101, SharedPrefUtil.getBranchId(context));
        assertFalse(SharedPrefUtil.isNeedForceUpdateLocation(context));

        // the statistics register the branch, not the chain
        Robolectric.buildService(UpdateDataService.class, statistic).create().startCommand(0, 2);
        // Waits for the user id that the statistics call saves, then drains the looper so the
        // city_id preference is written before it is read.
        AppRule.idleUntil(() -> SharedPrefUtil.getUserId(context) > 0);
        Loc.idle();
        assertEquals(101, context.getSharedPreferences(StatisticManager.class.getSimpleName(), 0).getInt("city_id", -1));
    }

    @Test
    public void savedDistrictThatTheServerLostIsChosenAgainOnNextStart() throws Exception {
        Loc.save(591, 101, 1099); // no such district on the server
        // The saved location makes this start forward and launch the refresh, which finds district
        // 1099 missing and sets the force-update flag.
        Robolectric.buildActivity(LocationActivity.class).create();
        Robolectric.buildService(UpdateDataService.class, nextUpdateService()).create().startCommand(0, 1);
        AppRule.idleUntil(() -> SharedPrefUtil.isNeedForceUpdateLocation(context));
        // With the flag set, the next start stays on the country list instead of forwarding.
        LocationActivity a = Loc.start();
        assertFalse(a.isFinishing());
        assertEquals(asList("Russia", "United Kingdom"), Loc.texts(a));
    }

    @Test
    public void searchFiltersCountriesAndDistrictsAndBackClosesSearchFirst() {
        LocationActivity a = Loc.start();
        // "kING" matches only the United Kingdom; later "KIR" filters Astrakhan's districts the
        // same way.
        Loc.search(a, "kING");
        assertEquals(asList("United Kingdom"), Loc.texts(a));
        Loc.search(a, "");
        Loc.click(a, "Russia");
        Loc.click(a, "Astrakhan");
        MenuItem search = Loc.search(a, "KIR");
        assertEquals(asList("Kirovsky"), Loc.texts(a));
        // Back first collapses the search and restores the full district list without leaving the
        // screen.
        a.onBackPressed();
        assertFalse(search.isActionViewExpanded());
        assertFalse(a.isFinishing());
        assertEquals(asList("Kirovsky", "Sovetsky", "Trusovsky"), Loc.texts(a));
    }

    @Test
    public void changeLocationForgetsBranchAndDistrictKeepsChainAndAsksAgain() throws Exception {
        // Changing the location finishes MainActivity, clears branch and district to -1, keeps
        // chain 591, and the next location screen asks again from the country list.
        Loc.save(591, 101, 1001);
        MainActivity main = Loc.startSaved();
        main.findViewById(R.id.change_location).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LocationActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, SharedPrefUtil.getBranchId(context));
        assertEquals(-1, SharedPrefUtil.getDistrictId(context));
        assertEquals(591, SharedPrefUtil.getChainId(context));

        LocationActivity a = Loc.start();
        assertFalse(a.isFinishing());
        assertEquals(asList("Russia", "United Kingdom"), Loc.texts(a));
    }

    /**
     * Skips started intents for other services; when none are left, getNextStartedService returns
     * null and this line throws.
     */
    private Intent nextUpdateService() {
        Intent i = shadowOf(context).getNextStartedService();
        return i.getComponent().getClassName().equals(UpdateDataService.class.getName()) ? i : nextUpdateService();
    }

    /**
     * Consumes the next started activity; the district name is read from the settings database,
     * not from preferences.
     */
    private void assertMainStartedWith(LocationActivity a, int chain, int branch, int district, String districtName) {
        assertEquals(MainActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(chain, SharedPrefUtil.getChainId(context));
        assertEquals(branch, SharedPrefUtil.getBranchId(context));
        assertEquals(district, SharedPrefUtil.getDistrictId(context));
        assertEquals(districtName, DataBaseHelper.getInstance(ctx()).getSettingsDao().getDistrict().getName());
    }
}
