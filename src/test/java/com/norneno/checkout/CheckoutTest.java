/*
 * Drives checkout end to end in Robolectric against the HTTPS test server that AppRule starts from
 * stubs/server. Each test first calls openForm, which picks a country and category, puts one food
 * in the basket twice and starts PersonalInfoActivity from the basket. The tests then fill fields
 * with type, press buttons with click and press, and read the order back with serverOrders from
 * the server's history endpoint. AppRule.idleUntil pumps the main looper between steps, because
 * requests finish on other threads. The fields main, formIntent, formController, form and total
 * are set by openForm and read by the later helpers.
 */
package com.norneno.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norneno.AppRule;
import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.data.dto.locations.City;
import com.norneno.data.dto.locations.Country;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.domain.Globals;
import com.norneno.domain.background.NorneNoEndpoint;
import com.norneno.domain.utility.CostFormatUtility;
import com.norneno.menu.MenuApp;
import com.norneno.presentation.feature.history.view.HistoryOrderItemView;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.norneno.presentation.feature.personalinfo.activity.PersonalInfoActivity;
import com.norneno.presentation.feature.personalinfo.dialog.OrderWebViewDialog;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;
import com.norneno.presentation.feature.personalinfo.view.PersonalTextFieldView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import testserver.Server;

/** The order from the basket on: form, payment, pickup, pre-order, sending and online payment, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Each test gets its own server from AppRule; JUnit reads rules only from public fields.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * The Robolectric application of the current test; one test casts it to Globals to reach the
     * basket.
     */
    private final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * Kept so the failed-send test can restart MainActivity and hand it the form's result.
     */
    private ActivityController<MainActivity> main;
    /**
     * The intent MainActivity started the form with, reused to build a fresh form and to deliver
     * its result.
     */
    private Intent formIntent;
    /**
     * Kept so a test can recreate the form, as on a configuration change.
     */
    private ActivityController<PersonalInfoActivity> formController;
    private PersonalInfoActivity form;
    private String total; // the basket footer's total

    @Test
    public void formShowsRegionalFieldsRefusesBadEntriesAndFillsThemInOnTheNextOrder() throws Exception {
        openForm(1, 0, false); // London asks for a required e-mail
        // London's form shows these six fields in this order; a trailing star marks a required
        // one.
        assertEquals(Arrays.asList("Name*", "Phone*", "E-mail*", "Street*", "Apartment", "Change from"), hints());
        // Sending with every field empty must flag each required field and leave the optional
        // Apartment without an error.
        click(R.id.send_order);
        for (String hint : new String[]{"Name", "Phone", "E-mail", "Street"}) {
            assertEquals(ctx.getString(R.string.error_empty_field), String.valueOf(input(hint).getError()));
        }
        assertNull(input("Apartment").getError());
        type("Name", "Ann");
        type("Phone", "+442070000002");
        // Typing into Phone took focus from Name, which handed "Ann" to the form, and the stored
        // user already holds it.
        assertEquals("Ann", DataBaseHelper.getInstance(ctx).getUserDao().getUser(ctx).getData(TextDataModelName.NAME));
        type("Street", "Whitehall");
        // An address the e-mail check must refuse, so nothing is sent.
        type("E-mail", "ann@example");
        click(R.id.send_order);
        assertEquals(ctx.getString(R.string.error_incorrect_email), String.valueOf(input("E-mail").getError()));
        type("E-mail", "ann@example.com");
        JsonObject order = send();
        assertEquals("Ann", order.get("name").getAsString());
        assertEquals("ann@example.com", order.get("email").getAsString());
        press(DialogInterface.BUTTON_POSITIVE);
        // A new form from the same intent must bring back the last order's values; Apartment was
        // never typed, so it stays empty.
        form = Robolectric.buildActivity(PersonalInfoActivity.class, formIntent).setup().get();
        assertEquals(Arrays.asList("Ann", "+442070000002", "ann@example.com", "Whitehall", ""),
                Arrays.asList(text("Name"), text("Phone"), text("E-mail"), text("Street"), text("Apartment")));
    }

    @Test
    public void paymentMethodsComeFromSettingsAndCashAsksForChange() throws Exception {
        openForm(1, 0, false);
        Spinner methods = form.findViewById(R.id.selected_payment_method);
        // In this region the settings allow cash and card to the courier.
        assertEquals(Arrays.asList(ctx.getString(R.string.payment_cash), ctx.getString(R.string.payment_card_courier)), items(methods));
        View change = field("Change from");
        assertEquals(View.VISIBLE, change.getVisibility());
        // Card to the courier hides the change field, and cash shows it again.
        select(methods, 1);
        assertEquals(View.GONE, change.getVisibility());
        select(methods, 0);
        assertEquals(View.VISIBLE, change.getVisibility());
        fillLondon();
        type("Change from", "50");
        JsonObject order = send();
        // The method goes out under its server name, and the change as a string.
        assertEquals("Cash", order.get("payment_method").getAsString());
        assertEquals("50", order.get("change").getAsString());
    }

    @Test
    public void pickupOrderCarriesTheChosenAddressFromTheServer() throws Exception {
        // First country, second menu category, and pickup chosen in the basket footer.
        openForm(0, 1, true);
        Spinner addresses = form.findViewById(R.id.pickup_address_spinner);
        // The addresses arrive by a request, so wait until populate has set the adapter.
        AppRule.idleUntil(() -> addresses.getAdapter() != null);
        assertEquals(Arrays.asList("Astrakhan, Lenina st. 1", "Astrakhan, Pobedy st. 15"), items(addresses));
        // Pickup lists no address fields, only contact fields and order details.
        assertEquals(Arrays.asList("Name*", "Phone*", "E-mail", "Number of persons", "Comment", "Promo code", "Change from"), hints());
        select(addresses, 1);
        type("Name", "Oleg");
        type("Phone", "+78512000009");
        JsonObject order = send();
        assertEquals("pickup", order.get("delivery_method").getAsString());
        assertEquals("Astrakhan, Pobedy st. 15", order.get("pickup_address").getAsString());
        // The sent total, formatted like the basket footer, must equal it.
        assertEquals(total, cost(order.get("total").getAsDouble()));
    }

    @Test
    public void preOrderCarriesThePickedDateAndTime() throws Exception {
        openForm(0, 1, false);
        fillAstrakhan();
        click(R.id.pre_order_enabled_checkbox);
        // Tomorrow lies ahead of now at any time of day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        click(R.id.pre_order_date_select);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Both pickers must use the app's DialogStyle theme.
        assertEquals(R.style.DialogStyle, ((ContextThemeWrapper) date.getContext()).getThemeResId());
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        press(DialogInterface.BUTTON_POSITIVE);
        click(R.id.pre_order_time_select);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(R.style.DialogStyle, ((ContextThemeWrapper) time.getContext()).getThemeResId());
        time.updateTime(12, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("12:00", ((TextView) form.findViewById(R.id.pre_order_time_select)).getText().toString());
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        // The date goes out as the day, then 12:00, then seconds that the check leaves open.
        assertTrue(send().get("date_preorder").getAsString().startsWith(day + " 12:00:"));
    }

    @Test
    public void preOrderKeptAtItsSuggestedTimeIsSentWhileClosed() throws Exception {
        openForm(0, 1, false);
        fillAstrakhan();
        openOnlyFromAnHourOn();
        // Enabling pre-order without picking anything keeps the time the form suggests.
        click(R.id.pre_order_enabled_checkbox);
        // The shop is closed now, yet the order is sent because it carries a pre-order time.
        assertTrue(send().has("date_preorder"));
    }

    @Test
    public void failedSendOffersResendAndSentOrderEmptiesBasketAndShowsInHistory() throws Exception {
        openForm(0, 1, false);
        fillAstrakhan();
        // With the server down the send fails, and the form offers to resend.
        app.server.stop(0);
        click(R.id.send_order);
        AppRule.idleUntil(() -> ctx.getString(R.string.personal_info_resend_message).equals(dialogText()));
        // A new server on the same port, read from server_host.
        app.server = Server.start(port(), "stubs/server");
        // The positive button is ResendingDialog's resend button.
        press(DialogInterface.BUTTON_POSITIVE);
        JsonObject order = sentOrder();
        JsonObject item = order.getAsJsonObject("cart").getAsJsonArray("items").get(0).getAsJsonObject();
        // Food 311 from the server's menu, added once and raised to 2 with the plus button.
        assertEquals(311, item.get("id").getAsInt());
        assertEquals(2, item.get("count").getAsInt());
        assertEquals("Sadovaya", order.get("street").getAsString());
        // Closing the success dialog empties the basket and finishes the form.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((Globals) ctx).getBasket().isEmpty());
        assertTrue(form.isFinishing());
        // openForm stopped MainActivity; restart, then result, then resume is the order Android
        // uses when the form returns.
        main.restart();
        shadowOf(main.get()).receiveResult(formIntent, shadowOf(form).getResultCode(), null);
        main.resume();
        RecyclerView history = main.get().findViewById(R.id.history_order_list);
        // Rows load by request, so wait until the first one is an order row.
        AppRule.idleUntil(() -> history.getChildCount() > 0 && history.getChildAt(0) instanceof HistoryOrderItemView);
        assertEquals(total, ((TextView) history.getChildAt(0).findViewById(R.id.history_item_cost)).getText().toString());
        // The pager switches to the order history page, at the index of ORDER_HISTORY in
        // TYPE_ITEM.
        assertEquals(TYPE_ITEM.ORDER_HISTORY.ordinal(), ((ViewPager) main.get().findViewById(R.id.main_view_pager)).getCurrentItem());
        assertEquals(ctx.getString(R.string.title_order_history), main.get().getTitle().toString());
    }

    @Test
    public void onlinePaymentEndsOnTheSuccessOrFailUrlOrAnSslError() throws Exception {
        openForm(0, 1, false);
        fillAstrakhan();
        // Position 2 is the online payment method, which opens the payment dialog.
        select(form.findViewById(R.id.selected_payment_method), 2);
        WebView page = paymentPage(1);
        // Transaction 1: the cancel link redirects to the fail URL, which ends in the not-sent
        // message.
        browse(page, follow(shadowOf(page).getLastLoadedUrl(), "cancel"));
        assertEquals(ctx.getString(R.string.personal_info_order_not_sent), dialogText());
        press(DialogInterface.BUTTON_POSITIVE);

        page = paymentPage(2);
        String url = shadowOf(page).getLastLoadedUrl();
        // Transaction 2: a real HTTPS connection supplies the server certificate for an
        // untrusted-certificate error.
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.getResponseCode();
        page.getWebViewClient().onReceivedSslError(page, new SslErrorHandler(),
                new SslError(SslError.SSL_UNTRUSTED, (X509Certificate) c.getServerCertificates()[0], url));
        // Lets the error handling posted to the main looper run.
        AppRule.idleUntil(() -> true);
        assertEquals(ctx.getString(R.string.personal_info_order_not_sent), dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        // Neither failed payment left an order on the server.
        assertEquals(0, serverOrders().size());

        paymentPage(3);
        formController.recreate(); // e.g. turned: the payment dialog comes back with its page and still reports
        form = formController.get();
        // The recreated form's dialog must show transaction 3's page again.
        page = shownPage(3);
        browse(page, follow(shadowOf(page).getLastLoadedUrl(), "pay"));
        // Paying redirects to the success URL, and the server must hold exactly this one order.
        JsonObject order = sentOrder();
        assertEquals("Visa/MasterCard(Online)", order.get("payment_method").getAsString());
        assertTrue(order.get("prepayment").getAsBoolean());
    }

    /** Saves the first city and district of a country as LocationActivity does, adds a food of a menu category twice, goes on. */
    private void openForm(int country, int category, boolean pickup) throws Exception {
        // The same locations file the server serves, read from the working directory.
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/data/locations.json"))) {
            Country c = NetworkUtility.getDefaultGson().fromJson(r, LocationsResponse.class).getCountries().get(country);
            City city = c.getCityList().get(0);
            SharedPrefUtil.saveCountryData(ctx, c);
            SharedPrefUtil.saveBranchId(ctx, city.getId());
            SharedPrefUtil.saveChainId(ctx, city.getChainId());
            // The first district of the first city; it is also saved to the settings table below.
            SharedPrefUtil.saveDistrictId(ctx, city.getDistricts().get(0).getId());
            DataBaseHelper.getInstance(ctx).getSettingsDao().saveDistrict(city.getDistricts().get(0));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRule.idleUntil(() -> main.get().findViewById(R.id.menu_expandable_recycler_view) != null);
        RecyclerView menu = main.get().findViewById(R.id.menu_expandable_recycler_view);
        // Wait until the category rows exist, since requests fill the menu.
        AppRule.idleUntil(() -> menu.getChildCount() > category);
        // Expanding the category puts its first food right after it, at category + 1.
        menu.getChildAt(category).performClick();
        // Scrolling makes the RecyclerView create a holder for that row.
        menu.scrollToPosition(category + 1);
        AppRule.idleUntil(() -> menu.findViewHolderForAdapterPosition(category + 1) != null);
        View food = menu.findViewHolderForAdapterPosition(category + 1).itemView;
        food.findViewById(R.id.food_item_add).performClick();
        // Add once, then plus once, for two of the food, as the failed-send test checks.
        food.findViewById(R.id.counter_plus).performClick();
        clickIn(main.get(), R.id.fab_to_basket);
        if (pickup) clickIn(main.get(), R.id.basket_footer_pickup);
        // Read last, after any pickup click, so it is the total the form sends.
        total = ((TextView) main.get().findViewById(R.id.basket_footer_total)).getText().toString();
        clickIn(main.get(), R.id.basket_go_to_personal_info);
        // Robolectric does not run the started activity, so the intent is taken and the form is
        // built by hand.
        formIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // MainActivity leaves the screen as it would when the form covers it.
        main.pause().stop();
        formController = Robolectric.buildActivity(PersonalInfoActivity.class, formIntent).setup();
        form = formController.get();
        AppRule.idleUntil(() -> form.findViewById(R.id.send_order) != null);
    }

    /** Work hours from an hour to three hours ahead, every day: closed now, open at the earliest pre-order time. */
    private void openOnlyFromAnHourOn() {
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, 1);
        String from = hours.format(time.getTime());
        time.add(Calendar.HOUR_OF_DAY, 2);
        String to = hours.format(time.getTime());
        // HH:mm strings compare in time order. At 10:15 this gives 11:15 - 13:15; at 22:30 the
        // range passes midnight and is split into 23:30 - 23:59 and 00:00 - 01:30.
        if (from.compareTo(to) < 0) MenuApp.workHours(from + " - " + to);
        else MenuApp.workHours(from + " - 23:59", "00:00 - " + to);
    }

    private void fillLondon() {
        type("Name", "Ann");
        type("Phone", "+442070000002");
        type("E-mail", "ann@example.com");
        type("Street", "Whitehall");
    }

    private void fillAstrakhan() {
        type("Name", "Oleg");
        type("Phone", "+78512000009");
        type("Street", "Sadovaya");
        type("House", "5");
    }

    private JsonObject send() throws Exception {
        click(R.id.send_order);
        return sentOrder();
    }

    /** Waits for the success message; the single order the server stored. */
    private JsonObject sentOrder() throws Exception {
        AppRule.idleUntil(() -> ctx.getString(R.string.personal_info_order_sent).equals(dialogText()));
        JsonArray orders = serverOrders();
        // Exactly one order must be on the server for this client.
        assertEquals(1, orders.size());
        return orders.get(0).getAsJsonObject();
    }

    private JsonArray serverOrders() throws Exception {
        // Asks the server's order history for this branch and for the client id in preferences, up
        // to 10 orders.
        URL url = new URL(new NorneNoEndpoint(ctx).getUrl() + "/?action=get_history_orders&limit=10&branch_id="
                + SharedPrefUtil.getBranchId(ctx) + "&client_id=" + SharedPrefUtil.getUserId(ctx));
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // The orders are the data array of the reply.
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("data");
        }
    }

    /** Sends the order and returns the web view of the payment dialog once it loads the n-th transaction's page. */
    private WebView paymentPage(int transaction) {
        click(R.id.send_order);
        return shownPage(transaction);
    }

    private WebView shownPage(int transaction) {
        String url = new NorneNoEndpoint(ctx).getUrl() + "/payments/?transaction_id=" + transaction;
        // A one-element array lets the lambda pass the found view out.
        WebView[] view = new WebView[1];
        AppRule.idleUntil(() -> {
            // The dialog is found by its tag, the canonical name of OrderWebViewDialog.
            DialogFragment dialog = (DialogFragment) form.getFragmentManager().findFragmentByTag(OrderWebViewDialog.class.getCanonicalName());
            view[0] = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.payment_d3s_view);
            // Waiting for this transaction's URL keeps an older page from matching.
            return view[0] != null && url.equals(shadowOf(view[0]).getLastLoadedUrl());
        });
        return view[0];
    }

    /** Opens the stand-in's payment page, checks its total, follows its link and returns where the redirect leads. */
    private String follow(String pageUrl, String link) throws Exception {
        String page;
        try (Reader r = new InputStreamReader(new URL(pageUrl).openStream(), StandardCharsets.UTF_8)) {
            // The \A delimiter matches only at the start, so the whole page is read as one token.
            page = new java.util.Scanner(r).useDelimiter("\\A").next();
        }
        Matcher sum = Pattern.compile("Order total: ([\\d.]+)").matcher(page);
        assertTrue(sum.find());
        // Example: a page with "Order total: 12.5" must format to the footer text.
        assertEquals(total, cost(Double.parseDouble(sum.group(1))));
        Matcher href = Pattern.compile("id=\"" + link + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(href.find());
        // The href may be relative, so it is resolved against the page URL.
        HttpsURLConnection c = (HttpsURLConnection) new URL(new URL(pageUrl), href.group(1)).openConnection();
        // Redirects are not followed, so the 302 and its Location can be read.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    /** What a browser does with a redirect: asks the client whether to override, else starts loading the page. */
    private static void browse(WebView view, String url) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // As WebView does, the page only starts loading when the client does not take the URL
        // over.
        if (!view.getWebViewClient().shouldOverrideUrlLoading(view, request)) view.getWebViewClient().onPageStarted(view, url, null);
        AppRule.idleUntil(() -> true);
    }

    private String cost(double sum) {
        return CostFormatUtility.getInstance(ctx).getNewFormatting(sum);
    }

    private int port() {
        String host = ctx.getString(R.string.server_host);
        // For a host ending in ":8443" this gives 8443, the same port AppRule starts the server
        // on.
        return Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
    }

    private List<PersonalTextFieldView> fields() {
        ViewGroup group = form.findViewById(R.id.all_fields_group);
        List<PersonalTextFieldView> fields = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only field views count, in layout order, hidden ones included.
            if (group.getChildAt(i) instanceof PersonalTextFieldView) fields.add((PersonalTextFieldView) group.getChildAt(i));
        }
        return fields;
    }

    private List<String> hints() {
        List<String> hints = new ArrayList<>();
        for (PersonalTextFieldView f : fields()) hints.add(String.valueOf(((TextInputLayout) f.findViewById(R.id.personal_field_input)).getHint()));
        return hints;
    }

    private PersonalTextFieldView field(String hint) {
        for (PersonalTextFieldView f : fields()) {
            String h = String.valueOf(((TextInputLayout) f.findViewById(R.id.personal_field_input)).getHint());
            // A trailing star marks a required field, so "Name" also finds "Name*".
            if (h.equals(hint) || h.equals(hint + "*")) return f;
        }
        throw new AssertionError("no field " + hint);
    }

    private TextInputLayout input(String hint) {
        return field(hint).findViewById(R.id.personal_field_input);
    }

    private String text(String hint) {
        return field(hint).getTextValue();
    }

    /** Focuses the field and types; leaving a field hands its value to the form. */
    private void type(String hint, String value) {
        EditText edit = input(hint).getEditText();
        // Focusing here makes the field focused before lose focus and report its value; this field
        // reports only once another one takes focus.
        edit.requestFocus();
        edit.setText(value);
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Each row is built fresh, without a recycled view, and read as text.
            items.add(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
        }
        return items;
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idles so that selection callbacks posted by the spinner run before the next check.
        AppRule.idleUntil(() -> true);
    }

    private void click(int id) {
        clickIn(form, id);
    }

    private static void clickIn(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idleUntil with a condition already true skips its loop and idles the main looper once,
        // running what the click posted.
        AppRule.idleUntil(() -> true);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog shows, so a wait on a message never matches a closed dialog.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ResendingDialog builds a support AlertDialog, while the date and time pickers are
        // platform AlertDialogs.
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        AppRule.idleUntil(() -> true);
    }
}
