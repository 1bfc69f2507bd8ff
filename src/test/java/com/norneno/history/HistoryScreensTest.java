/*
 * Robolectric UI tests that drive MainActivity pages and HistoryOrderDetailsActivity against the
 * server kept by AppRule, which one test stops to check cached sales. Most tests first call
 * locate(), which saves the location ids, loads locations through the controller, resets static
 * formatters and waits for a client id. order() then posts orders so the history has content.
 * call() turns a controller request with listener callbacks into a blocking return by idling the
 * main looper until an answer arrives. Pages are found by their pager fragment tags and rows by
 * scrolling the RecyclerView, both polled with AppRule.idleUntil.
 */
package com.norneno.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneno.AppRule;
import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.foods.Ingredient;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.data.ws.response.SendOrderResponse;
import com.norneno.domain.Globals;
import com.norneno.domain.background.ILoadListener;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.domain.managers.ImageUrlManager;
import com.norneno.domain.managers.LocationsManager;
import com.norneno.domain.managers.StatisticManager;
import com.norneno.domain.managers.StatusOrderManager;
import com.norneno.domain.utility.CostFormatUtility;
import com.norneno.presentation.feature.history.activity.HistoryOrderDetailsActivity;
import com.norneno.presentation.feature.history.fragment.HistoryFragment;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.norneno.presentation.feature.sale.adapter.SalesAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    @Rule
    public AppRule app = new AppRule();
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final NorneNoController controller = new NorneNoController();

    @SuppressWarnings("unchecked")
    private <T> T call(Consumer<ILoadListener<T>> request) {
        Object[] out = new Object[1];
        request.accept(new ILoadListener<T>() {
            public void onSuccess(T answer) { out[0] = answer; }
            public void onFailure(Exception e) { out[0] = new AssertionError(e); }
        });
        AppRule.idleUntil(() -> out[0] != null);
        if (out[0] instanceof AssertionError) throw (AssertionError) out[0];
        return (T) out[0];
    }

    // Astrakhan, Kirovsky saved and checked as LocationsManager does; a client id registered by StatisticManager.
    private void locate() {
        SharedPrefUtil.saveBranchId(ctx, 101);
        SharedPrefUtil.saveDistrictId(ctx, 1001);
        SharedPrefUtil.saveChainId(ctx, 591);
        // The controller is attached to the application before any request goes through it.
        controller.attach(ctx);
        new LocationsManager(call(controller::getLocation)).checkActual(ctx);
        CostFormatUtility.resetFormat(); // static: built from the prefs of whichever test ran first
        ImageUrlManager.resetPaths(); // the same
        // The statistics run happens on its own thread while the test thread keeps idling the main
        // looper until that thread dies.
        Thread t = new Thread(() -> new StatisticManager(ctx, controller).run(101, true));
        t.start();
        AppRule.idleUntil(() -> !t.isAlive());
        assertTrue(SharedPrefUtil.getUserId(ctx) > 0);
    }

    // A cash delivery order as OrderManager builds it.
    private void order(String cart) {
        // The explicit type argument is needed because call's type cannot be inferred from this
        // lambda alone.
        this.<SendOrderResponse>call(l -> controller.sendOrder("{\"info\":{\"branch_id\":101,\"district_id\":1001,\"payment_method\":\"1\"},"
                + "\"cart\":" + cart + ",\"fields\":{\"name\":\"Ann\",\"phone\":\"100\",\"street\":\"Lenina\",\"home\":\"5\"}}", l));
    }

    private MainActivity main(TYPE_ITEM item) {
        // startActivity only records the intent on the shadow application; the next started intent
        // is then built and taken through setup.
        MainActivity.startActivity(ctx, item);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(ctx).getNextStartedActivity()).setup().get();
    }

    // The pager page of the item once its view exists (the pager is filled when the menu has loaded).
    private View page(Activity a, TYPE_ITEM item) {
        // The tag follows the fragment pager adapter's naming of pages by pager id and position,
        // the position being the item's ordinal.
        String tag = "android:switcher:" + R.id.main_view_pager + ":" + item.ordinal();
        AppRule.idleUntil(() -> a.getFragmentManager().findFragmentByTag(tag) != null
                && a.getFragmentManager().findFragmentByTag(tag).getView() != null);
        return a.getFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // The row at the position, scrolled to (again, while the list has not got that far).
    private static View row(RecyclerView list, int position) {
        AppRule.idleUntil(() -> {
            list.scrollToPosition(position);
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    private void network(boolean on) {
        // Every network the shadow connectivity service reports is switched, so all of them look
        // connected or all look disconnected.
        for (NetworkInfo info : ctx.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    @Test
    public void historyPagesByLastIdRetriesFailedPageAndEndsOnShortPage() {
        // Two orders of 321 and then ten of 301 make twelve; the rows below expect the ten 301
        // orders (432 ₽) first and the two 321 orders (190 ₽) at positions 10 and 11.
        locate();
        order("[{\"id\":321,\"count\":1}]");
        order("[{\"id\":321,\"count\":1}]");
        for (int i = 0; i < 10; i++) order("[{\"id\":301,\"count\":1}]");
        MainActivity.startActivity(ctx, TYPE_ITEM.ORDER_HISTORY);
        // Only created here, so the fragment callback below is registered before the history
        // fragment's view exists.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, shadowOf(ctx).getNextStartedActivity()).create();
        RecyclerView[] list = new RecyclerView[1];
        c.get().getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (!(f instanceof HistoryFragment)) return;
                list[0] = v.findViewById(R.id.history_order_list);
                list[0].addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) { // the first page is shown: the phone goes offline
                        // The listener removes itself, so only the first scroll takes the network
                        // down.
                        view.removeOnScrollListener(this);
                        network(false);
                    }
                });
            }
        }, false);
        // The rest of the lifecycle runs after the callback is registered.
        c.start().postCreate(null).resume().visible();
        AppRule.idleUntil(() -> list[0] != null);
        // Position 10 is the loading row that follows the first page of ten orders.
        View loading = row(list[0], 10);
        AppRule.idleUntil(() -> loading.findViewById(R.id.loading_item_error).getVisibility() == View.VISIBLE);
        assertEquals(ctx.getString(R.string.error_loading), text(loading, R.id.loading_item_error));
        // The failed loading row shows its error text with the progress hidden.
        assertEquals(View.GONE, loading.findViewById(R.id.loading_item_progress).getVisibility());
        assertEquals(11, list[0].getAdapter().getItemCount()); // the first page and the loading row

        network(true);
        // Clicking the failed loading row retries the same page, now with the network back.
        loading.performClick();
        AppRule.idleUntil(() -> list[0].getAdapter().getItemCount() == 12); // the short page ends the list: no loading row
        assertEquals("432 ₽", text(row(list[0], 9), R.id.history_item_cost));
        assertEquals("190 ₽", text(row(list[0], 11), R.id.history_item_cost));
        assertEquals(ctx.getString(R.string.order_status_not), text(row(list[0], 11), R.id.history_item_status));
    }

    @Test
    public void noOrdersShowsEmptyViewWhoseButtonGoesToMenu() {
        // No order is posted, so the history is empty.
        locate();
        MainActivity a = main(TYPE_ITEM.ORDER_HISTORY);
        View history = page(a, TYPE_ITEM.ORDER_HISTORY);
        AppRule.idleUntil(() -> history.findViewById(R.id.empty_view_history).getVisibility() == View.VISIBLE);
        assertEquals(ctx.getString(R.string.history_order_empty), text(history, R.id.empty_text_history));
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_image_history).getVisibility());
        // The list's refresh layout is hidden while the empty view shows.
        assertEquals(View.GONE, history.findViewById(R.id.history_swipe_refresh_layout).getVisibility());
        ViewPager pager = a.findViewById(R.id.main_view_pager);
        assertEquals(TYPE_ITEM.ORDER_HISTORY.ordinal(), pager.getCurrentItem());
        // The empty view's button is expected to switch the pager from the history page to the
        // menu page.
        history.findViewById(R.id.history_go_to_menu).performClick();
        assertEquals(TYPE_ITEM.MENU.ordinal(), pager.getCurrentItem());
    }

    @Test
    public void detailsShowOrderAndRepeatFillsBasketThenGoesToBasket() {
        locate();
        order("[{\"id\":301,\"count\":1,\"ingredients\":[{\"id\":132,\"count\":1}]},{\"id\":302,\"count\":2,\"ingredients\":[{\"id\":131,\"count\":1}]},{\"id\":321,\"count\":3}]");
        MainActivity a = main(TYPE_ITEM.ORDER_HISTORY);
        RecyclerView list = page(a, TYPE_ITEM.ORDER_HISTORY).findViewById(R.id.history_order_list);
        // Tapping a history row starts the details screen for a result.
        row(list, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(HistoryOrderDetailsActivity.class.getName(), started.intent.getComponent().getClassName());

        HistoryOrderDetailsActivity details = Robolectric.buildActivity(HistoryOrderDetailsActivity.class, started.intent).setup().get();
        ViewGroup content = details.findViewById(R.id.history_details_content);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) lines.add(((TextView) content.getChildAt(i)).getText().toString());
        String item = ctx.getString(R.string.history_details_item) + ": ";
        assertTrue(lines.toString(), lines.contains(ctx.getString(R.string.history_details_number) + ": 1001"));
        assertTrue(lines.contains(ctx.getString(R.string.history_details_status) + ": " + ctx.getString(R.string.order_status_not)));
        // The details total is expected with two decimals, while the history list shows whole
        // amounts such as "432 ₽".
        assertTrue(lines.contains(ctx.getString(R.string.history_details_total) + ": 1633.00 ₽"));
        assertTrue(lines.contains(ctx.getString(R.string.personal_hint_street) + ": Lenina"));
        assertTrue(lines.contains(item + "Margherita (30 cm) x1"));
        assertTrue(lines.contains(item + "Margherita (40 cm) x2"));
        assertTrue(lines.contains(item + "Cola (0.5 l) x3"));

        // Repeating the order is expected to fill the application's basket, set RESULT_OK and
        // finish the details screen.
        details.findViewById(R.id.history_details_repeat).performClick();
        AppRule.idleUntil(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        List<String> basket = new ArrayList<>();
        for (CartItem c : ((Globals) ctx).getBasket().getItems()) {
            basket.add(c.getFood().getName() + " x" + c.getCount());
        }
        // Basket items are named without a space before the bracket, unlike the details lines.
        assertEquals("[Margherita(30 cm) x1, Margherita(40 cm) x2, Cola(0.5 l) x3]", basket.toString());
        for (int i = 0; i < 2; i++) { // each item keeps only its own crust
            List<Ingredient> crust = ((Globals) ctx).getBasket().getItems().get(i).getParameter().getCategoryIngredients().get(2).getIngredients();
            // The category at index 2 holds the crust choices: the first item expects counts 0 and
            // 1, the second 1 and 0.
            assertEquals(Arrays.asList(i, 1 - i), Arrays.asList(crust.get(0).getCount(), crust.get(1).getCount()));
        }

        // Handing the result back to the main activity is expected to move its pager to the basket
        // page.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(TYPE_ITEM.BASKET.ordinal(), ((ViewPager) a.findViewById(R.id.main_view_pager)).getCurrentItem());
    }

    @Test
    public void salesListWithCompletedImageUrlsFromServerThenCacheAndTapShowsDescription() {
        Locale.setDefault(new Locale("ar")); // Arabic digits: the image URLs keep Latin ones
        locate();
        for (int run = 0; run < 2; run++) { // the second run has no server: the cached sales are shown
            // Stopping the server on the second run means the list can come only from the cache
            // written in the first.
            if (run == 1) app.server.stop(0);
            View sales = page(main(TYPE_ITEM.SALE), TYPE_ITEM.SALE);
            RecyclerView list = sales.findViewById(R.id.sales_recyclerView);
            AppRule.idleUntil(() -> list.getAdapter() != null && cached("getSales101")); // stored before the tap changes the sale
            // Two sales are expected, and the second one's image URL is expected to be a full
            // address built from the saved chain 591 and branch 101.
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("https://ru.dishcloud.example/uploads/ru/chains/591/images/branches/101/sales/small/free_cola.jpg",
                    ((SalesAdapter) list.getAdapter()).getItem(1).getImageUrl());
            View first = row(list, 0);
            assertEquals("Two pizzas for 700", text(first, R.id.sales_item_name));
            assertEquals(View.GONE, first.findViewById(R.id.sales_item_description).getVisibility());
            // Tapping the bottom of the first sale is expected to show its description and hide
            // its name.
            first.findViewById(R.id.sales_item_bottom).performClick();
            // The main looper clock advances one second so delayed view changes after the tap have
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, first.findViewById(R.id.sales_item_description).getVisibility());
            assertEquals("Any two 30 cm pizzas for 700 roubles.", text(first, R.id.sales_item_description));
            assertEquals(View.GONE, first.findViewById(R.id.sales_item_name).getVisibility());
        }
    }

    /** robospice writes the cache on its own thread, after the list already shows the answer. */
    private static boolean cached(String key) {
        // True when any file under the app's cache directory ends with the key; a failure to read
        // the directory counts as not cached, so the poll keeps waiting.
        try (Stream<Path> files = Files.walk(RuntimeEnvironment.getApplication().getCacheDir().toPath())) {
            return files.anyMatch(f -> f.getFileName().toString().endsWith(key));
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void aboutShowsTextOfSavedRegionalSettings() {
        locate();
        View about = page(main(TYPE_ITEM.ABOUT), TYPE_ITEM.ABOUT);
        // The about page shows the text of the regional settings saved by locate().
        assertEquals("Astrakhan pizza and rolls. Open daily.", text(about, R.id.about_text));
    }

    @Test
    public void statusOrderManagerGivesTextOfEachStatus() {
        // Thirteen codes; "Done" with a capital letter and the unknown "other" are both expected
        // to give the "not" text, so matching is case-sensitive and unknown codes fall back to
        // "not".
        String[] codes = {"not", "confirmed", "canceled", "wait_to_kitchen", "in_kitchen", "cooked", "assembly", "wait_remade",
                "ready_to_transit", "in_transit", "done", "Done", "other"};
        int[] texts = {R.string.order_status_not, R.string.order_status_confirmed, R.string.order_status_canceled,
                R.string.order_status_wait_to_kitchen, R.string.order_status_in_kitchen, R.string.order_status_cooked,
                R.string.order_status_assembly, R.string.order_status_wait_remade, R.string.order_status_ready_to_transit,
                R.string.order_status_in_transit, R.string.order_status_done, R.string.order_status_not, R.string.order_status_not};
        for (int i = 0; i < codes.length; i++) assertEquals(codes[i], ctx.getString(texts[i]), StatusOrderManager.normalizeName(ctx, codes[i]));
        // Null and empty codes give an empty string rather than a status text.
        assertEquals("", StatusOrderManager.normalizeName(ctx, null));
        assertEquals("", StatusOrderManager.normalizeName(ctx, ""));
    }

    @Test
    public void costFormatFollowsSavedCountry() {
        // No locate() here, so the country saved in each round alone decides the format.
        controller.attach(ctx);
        LocationsResponse locations = call(controller::getLocation);
        // One expected line per country in the response order: the first puts the ruble sign after
        // the amount, the second puts the pound sign before it; whole amounts have no decimals and
        // 140.5 gets two.
        String[] expected = {"350 ₽|140.50 ₽|150 ₽", "£ 350|£ 140.50|£ 150"};
        for (int i = 0; i < 2; i++) {
            SharedPrefUtil.saveCountryData(ctx, locations.getCountries().get(i));
            // The formatter is a static instance built once, so it is reset before each country is
            // read.
            CostFormatUtility.resetFormat();
            CostFormatUtility format = CostFormatUtility.getInstance(ctx);
            assertEquals(expected[i], format.getFormattingString(350) + "|" + format.getFormattingString(140.5) + "|" + format.getNewFormatting(150.0));
        }
    }
}
