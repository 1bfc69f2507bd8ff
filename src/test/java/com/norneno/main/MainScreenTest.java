/*
 * Runs the main screen end to end under Robolectric against the stub server held by AppRule. A
 * location is saved to preferences and the database as LocationActivity would save it.
 * LocationActivity is then built, hands on to MainActivity, and the test waits for the load to
 * end. Requests are observed through a default CookieHandler that records each query into sent, so
 * last, count and query can tell which actions the app called and with which parameters. The tests
 * cover the left menu, cached menu loads, the branch notice, update and basket dialogs, shortcuts,
 * and the client id from push registration.
 */
package com.norneno.main;

import static com.norneno.data.dto.leftmenu.TYPE_ITEM.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.norneno.AppRule;
import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.data.dto.locations.City;
import com.norneno.data.dto.locations.Country;
import com.norneno.data.dto.locations.District;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.data.ws.services.UpdateDataService;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.presentation.feature.locations.activity.LocationActivity;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.norneno.presentation.feature.main.adapter.LeftMenuAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import testserver.Server;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The branch notice text the tests expect in the snackbar and in dialogs.
     */
    static final String NOTICE = "Delivery may take longer on holidays.";
    /**
     * Written from the threads that make requests and read by the test thread, hence a
     * copy-on-write list; static so MainRulesTest can share the recording.
     */
    static final List<String> sent = new CopyOnWriteArrayList<>();

    @Rule
    public AppRule app = new AppRule();
    final Application ctx = RuntimeEnvironment.getApplication();

    @Before
    public void before() {
        startRecording();
    }

    @After
    public void flush() {
        stopRecording();
    }

    /** Records the query of each request: OkHttp asks the default cookie handler with its URI. */
    static void startRecording() {
        // Cleared on each start so counts cover only the current test.
        sent.clear();
        CookieHandler.setDefault(new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                // The raw query keeps its percent-encoding; query decodes it later.
                sent.add(uri.getRawQuery());
                // No cookies are added to the request.
                return Collections.emptyMap();
            }

            // Cookies the server sets are ignored.
            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
    }

    static void stopRecording() {
        // Resetting to null removes the recording handler, so nothing more is added to sent.
        CookieHandler.setDefault(null);
    }

    @Test
    public void menuLoadsThenCacheMarkerUsesStoredCopyAndNoticeOpensInDialog() throws Exception {
        saveLocation(102, 1011);
        MainActivity a = open(null);
        assertEquals(asList(HEADER, MENU, SALE, ORDER_HISTORY, BASKET), types(a));
        assertEquals("Central", menu(a).getItem(0).getTitle());
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_view_pager).getVisibility());
        assertEquals(a.getString(R.string.title_menu), a.getTitle().toString());
        // A first load sends timestamp 0, asking for the full menu.
        assertEquals("0", query("get_items").get("timestamp"));

        // The notice shows as a snackbar whose action opens it in a dialog.
        assertEquals(NOTICE, ((TextView) a.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        a.findViewById(android.support.design.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NOTICE, message(ShadowDialog.getLatestDialog()));

        // A second open sends the timestamp stored with the first copy instead of 0, and yields
        // the same menu rows and six pages.
        MainActivity b = open(null);
        assertEquals("1717200400", query("get_items").get("timestamp"));
        assertFalse(b.isFinishing());
        assertEquals(types(a), types(b));
        assertEquals(6, ((ViewPager) b.findViewById(R.id.main_view_pager)).getAdapter().getCount());
    }

    @Test
    public void blockingNoticeShowsDialogThatEndsApp() throws Exception {
        // A copy of the stub server's data is built under target, with block_app turned on for
        // branch 102 alongside the same certificate and locations.
        Path dir = Files.createTempDirectory(Paths.get("target"), "server"), data = Files.createDirectories(dir.resolve("data"));
        Files.copy(Paths.get("stubs/server/server.p12"), dir.resolve("server.p12"));
        Files.write(data.resolve("locations.json"), Files.readAllBytes(Paths.get("stubs/server/data/locations.json")));
        Files.write(data.resolve("branch_102.json"), read("branch_102.json").replace("\"block_app\":false", "\"block_app\":true").getBytes(StandardCharsets.UTF_8));
        // The server is restarted on the same port, so the app reaches it at the same address.
        int port = app.server.getAddress().getPort();
        app.server.stop(0);
        app.server = Server.start(port, dir.toString());

        saveLocation(102, 1011);
        MainActivity a = open(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(NOTICE, message(dialog));
        // The blocking dialog cannot be cancelled; only its positive button leaves, and that ends
        // the activity.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(a.isFinishing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedLoadShowsErrorView() throws Exception {
        saveLocation(101, 1001);
        // With the server stopped before the screen opens, the load fails.
        app.server.stop(0);
        MainActivity a = open(null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.error_loading).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.main_view_pager).getVisibility());
    }

    @Test
    public void leftMenuNavigatesCallsAndChangesLocation() throws Exception {
        saveLocation(101, 1001);
        MainActivity a = open(null);
        assertEquals(asList(HEADER, MENU, SALE, ORDER_HISTORY, BASKET, ABOUT), types(a));
        assertEquals("Kirovsky", menu(a).getItem(0).getTitle());
        ViewPager pager = a.findViewById(R.id.main_view_pager);
        // MENU comes last so the loop ends back on the first page; each row's pager page is its
        // type's ordinal.
        TYPE_ITEM[] rows = {SALE, ORDER_HISTORY, BASKET, ABOUT, MENU};
        int[] titles = {R.string.title_sales, R.string.title_order_history, R.string.title_basket, R.string.title_about, R.string.title_menu};
        for (int i = 0; i < rows.length; i++) {
            RecyclerView list = a.findViewById(R.id.recycler_view_left_drawer);
            // The adapter position is the row's index in types, which counts the header at 0.
            list.findViewHolderForAdapterPosition(types(a).indexOf(rows[i])).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows[i].ordinal(), pager.getCurrentItem());
            assertEquals(ctx.getString(titles[i]), a.getTitle().toString());
        }

        a.findViewById(R.id.call_me).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:+78512000001", call.getDataString());

        Basket basket = ((Globals) ctx).getBasket();
        basket.addFoodItem(food());
        a.findViewById(R.id.change_location).performClick();
        assertTrue(basket.isEmpty());
        assertEquals(-1, SharedPrefUtil.getBranchId(ctx));
        assertEquals(-1, SharedPrefUtil.getDistrictId(ctx));
        assertNull(DataBaseHelper.getInstance(ctx).getSettingsDao().getRegionalSettings());
        assertTrue(ctx.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());
        assertEquals(LocationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        saveLocation(101, 1001); // the stored copy is gone: the same district loads in full
        open(null);
        assertEquals("0", query("get_items").get("timestamp"));
        // The call button's visibility is read right after create, for district 1003 of the same
        // branch.
        saveLocation(101, 1003);
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).create().get().findViewById(R.id.call_me).getVisibility());
    }

    @Test
    public void newerVersionShowsUpdateDialogAtMostOnceADay() throws Exception {
        saveLocation(101, 1001);
        // Time 0 makes the update dialog due at once, overriding the time saveLocation stored.
        SharedPrefUtil.setTimeToShowUpdateDialog(ctx, 0);
        MainActivity a = open(null);
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.error_old_version_app, "3.4.0"), message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.norneno", shadowOf(a).getNextStartedActivity().getDataString());

        // Opened again right away, the app does not check the version a second time.
        open(null);
        assertEquals(1, count("check_version_app"));
        // Setting the time 25 hours back, 90,000,000 ms, puts it just over a day ago, so the next
        // open checks again and shows a new dialog.
        SharedPrefUtil.setTimeToShowUpdateDialog(ctx, System.currentTimeMillis() - 25 * 3600_000L);
        open(null);
        // Waits for a dialog other than the first, since the latest dialog stays the old one until
        // the new one shows.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(2, count("check_version_app"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pushRegistrationSavesClientIdThatLaterRequestsCarry() throws Exception {
        saveLocation(101, 1001);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).create().get();
        Intent statistic;
        // LocationActivity may start other services first; the loop skips to the one with the
        // statistic action.
        do statistic = shadowOf(location).getNextStartedService(); while (!"ACTION_UPDATE_STATISTIC".equals(statistic.getAction()));
        // The service is run directly with that intent, since Robolectric only records started
        // services.
        Robolectric.buildService(UpdateDataService.class, statistic).create().startCommand(0, 1);
        // The stored client id leaves 0 once the server's answer is saved.
        AppRule.idleUntil(() -> SharedPrefUtil.getUserId(ctx) != 0);
        Map<String, String> registration = query("registration_application");
        assertEquals("101", registration.get("branch_id"));
        assertFalse(registration.get("token").isEmpty());
        assertEquals(1, SharedPrefUtil.getUserId(ctx));

        // The same LocationActivity then hands on to MainActivity, whose menu request carries the
        // chain and the saved client id.
        main(location);
        assertTrue(last("get_items").endsWith("&chain_id=591&client_id=1"));
    }

    @Test
    public void shortcutsAfterLoadOpenTheirTab() throws Exception {
        saveLocation(101, 1001);
        open(null);
        List<ShortcutInfo> shortcuts = ctx.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        // Sorted, so the check does not rely on the order of dynamic shortcuts.
        assertEquals(asList("idMENU", "idORDER_HISTORY", "idSALE"), Stream.of(shortcuts).map(ShortcutInfo::getId).sorted().toList());
        // The SALE shortcut's intent is launched through LocationActivity, and the pager lands on
        // SALE's page.
        MainActivity sales = open(Stream.of(shortcuts).filter(s -> s.getId().equals("idSALE")).findFirst().get().getIntent());
        assertEquals(SALE.ordinal(), ((ViewPager) sales.findViewById(R.id.main_view_pager)).getCurrentItem());
    }

    @Test
    public void leavingWithBasketAsksAndYesEmptiesIt() throws Exception {
        saveLocation(101, 1001);
        MainActivity a = open(null);
        Basket basket = ((Globals) ctx).getBasket();
        basket.addFoodItem(food());
        // Back with items in the basket asks first instead of finishing.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.basket_clear_before_exit), message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(basket.isEmpty());
        assertTrue(a.isFinishing());
    }

    /** Saves country, branch, chain and district as LocationActivity does; the update dialog counts as just shown. */
    static void saveLocation(int cityId, int districtId) throws IOException {
        Application c = RuntimeEnvironment.getApplication();
        // Walks every country, city and district of the stub locations; the branch id saved is the
        // city id, and the chain comes from the city. With no match, nothing but the dialog time
        // is saved.
        for (Country country : NetworkUtility.getDefaultGson().fromJson(read("locations.json"), LocationsResponse.class).getCountries())
            for (City city : country.getCityList())
                for (District district : city.getDistricts())
                    if (city.getId() == cityId && district.getId() == districtId) {
                        SharedPrefUtil.saveCountryData(c, country);
                        SharedPrefUtil.saveBranchId(c, cityId);
                        SharedPrefUtil.saveChainId(c, city.getChainId());
                        DataBaseHelper.getInstance(c).getSettingsDao().saveDistrict(district);
                        SharedPrefUtil.saveDistrictId(c, districtId);
                        SharedPrefUtil.setNeedDialogSaveLocation(c);
                    }
        SharedPrefUtil.setTimeToShowUpdateDialog(c, System.currentTimeMillis());
    }

    static String read(String file) throws IOException {
        // Paths are relative to the working directory, which must be the module root for the stubs
        // to be found.
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8);
    }

    /** LocationActivity with a saved location hands on to MainActivity; returns it once its load ended. */
    static MainActivity open(Intent launch) {
        return main(Robolectric.buildActivity(LocationActivity.class, launch).create().get());
    }

    static MainActivity main(Activity location) {
        // Uses the intent LocationActivity started, so launch extras such as a shortcut's reach
        // MainActivity.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, shadowOf(location).getNextStartedActivity()).setup().get();
        // The load has ended once the progress view is gone, whether it succeeded or failed.
        AppRule.idleUntil(() -> a.findViewById(R.id.progress_view).getVisibility() == View.GONE);
        return a;
    }

    static LeftMenuAdapter menu(Activity a) {
        return (LeftMenuAdapter) ((RecyclerView) a.findViewById(R.id.recycler_view_left_drawer)).getAdapter();
    }

    static List<TYPE_ITEM> types(Activity a) {
        LeftMenuAdapter menu = menu(a);
        // One entry per adapter position, with HEADER at 0.
        return Stream.range(0, menu.getItemCount()).map(i -> menu.getItem(i).getType()).toList();
    }

    static Food food() {
        // One parameter, with id 321 and cost 90; its count is set to 1 before the food goes into
        // a basket.
        Food food = NetworkUtility.getDefaultGson().fromJson("{\"name\":\"Cola\",\"parameters\":[{\"id\":321,\"cost\":90}]}", Food.class);
        food.getChosenParameter().setCount(1);
        return food;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idles the main looper so that work the click posted has run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String last(String action) {
        // Only queries whose first parameter is the action match, and the trailing & keeps one
        // action name from matching a longer one. The reduce keeps the last match, or null if none
        // was sent.
        return Stream.of(sent).filter(q -> q.startsWith("action=" + action + "&")).reduce(null, (a, b) -> b);
    }

    static int count(String action) {
        return (int) Stream.of(sent).filter(q -> q.startsWith("action=" + action + "&")).count();
    }

    static Map<String, String> query(String action) throws IOException {
        Map<String, String> map = new HashMap<>();
        // The action must have been sent, since last gives null otherwise.
        for (String pair : last(action).split("&")) {
            // Splits on the first = only, so a value holding = stays whole; a pair without = gets
            // an empty value.
            String[] kv = pair.split("=", 2);
            map.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        return map;
    }
}
