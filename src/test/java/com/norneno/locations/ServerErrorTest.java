/*
 * Feeds exceptions built from server error descriptions to PresentationErrorProcessor under
 * Robolectric and checks what follows. For each it checks the dialog shown and what confirming
 * that dialog does: which activity starts next, whether the screen finishes, and what happens to
 * the stored location and the basket. Most cases go through process; two instead save a location
 * with Loc and wait for the dialog. nextActivity consumes started intents, so the checks read them
 * in the order they were started.
 */
package com.norneno.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.data.ws.response.ServerErrorDto;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.background.NorneNoServerHandler;
import com.norneno.domain.errorprocessor.PresentationErrorProcessor;
import com.norneno.AppRule;
import com.norneno.presentation.feature.locations.activity.LocationActivity;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.octo.android.robospice.exception.NetworkException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Server errors become PresentationErrorProcessor's dialogs and moves. */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest {

    @Rule
    public AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void unknownBranchLeadsBackToLocationChoiceWithLocationCleared() throws Exception {
        Loc.save(591, 109, 1001); // a branch the server does not know
        Loc.startSaved();
        Dialog dialog = Loc.awaitDialog(context.getString(R.string.error_find_district_branch));
        // While the dialog is up the branch is still stored; only confirming clears it.
        assertEquals(109, SharedPrefUtil.getBranchId(context));
        Loc.ok(dialog);
        assertEquals(LocationActivity.class.getName(), nextActivity().getComponent().getClassName());
        // Confirming clears both branch and district to -1, so a fresh LocationActivity stays open
        // instead of passing straight on.
        assertEquals(-1, SharedPrefUtil.getBranchId(context));
        assertEquals(-1, SharedPrefUtil.getDistrictId(context));
        assertFalse(Loc.start().isFinishing());
    }

    @Test
    public void missingDeliveryInfoNamesBranchAndDistrictAndReturnsToMenu() throws Exception {
        Loc.save(592, 103, 1021); // the server has no delivery info for this branch
        Loc.startSaved();
        // The message is formatted with the branch and district ids saved just above, 103 and
        // 1021.
        Loc.ok(Loc.awaitDialog(context.getString(R.string.error_info_delivery, 103, 1021)));
        assertMenuStarted();
    }

    @Test
    public void errorsThatEndTheScreenShowTheirMessageFirst() {
        // A client id of 7 is saved so that the blocked-device message, which is formatted with
        // it, can be compared.
        SharedPrefUtil.saveUserId(context, 7);
        // The debug message shows "6", the code that process puts in the JSON, not the
        // description.
        String[][] cases = {{"CHAIN DOES NOT WORK", context.getString(R.string.error_firm_off)},
                {"CLIENT NOT FOUND", context.getString(R.string.error_find_client)},
                {"NO WORK IN THIS TIME", context.getString(R.string.error_work_time)},
                {"SOME NEW ERROR", context.getString(R.string.error_unknown)},
                {"SQL ERROR", context.getString(R.string.error_debug, "6")},
                {"DEVICE IN BLACK LIST", context.getString(R.string.error_user_blocked, 7)}};
        // Each case gets a fresh activity, so one case's finishing does not carry into the next.
        for (String[] c : cases) {
            Activity a = process(c[0]);
            assertFalse(c[0], a.isFinishing());
            Loc.ok(Loc.dialog(c[1]));
            assertTrue(c[0], a.isFinishing());
        }
    }

    @Test
    public void basketErrorsEmptyTheBasketWhenTheDialogCloses() {
        Basket basket = ((Globals) context).getBasket();
        for (String[] c : new String[][]{{"NOT FIND ITEM", context.getString(R.string.error_find_item)},
                {"CART IT IS NOT ARRAY", context.getString(R.string.error_cart_not_array)}}) {
            // An empty CartItem parsed from "{}" is enough to make the basket non-empty before
            // each case.
            basket.getItems().add(NetworkUtility.getDefaultGson().fromJson("{}", CartItem.class));
            Activity a = process(c[0]);
            // The basket is emptied only when the dialog is confirmed, not when the error is
            // processed, and the screen stays open.
            assertFalse(c[0], basket.isEmpty());
            Loc.ok(Loc.dialog(c[1]));
            assertTrue(c[0], basket.isEmpty());
            assertFalse(c[0], a.isFinishing());
        }
    }

    @Test
    public void connectionLimitLeadsToLocationChoiceAndExistingClientToMenu() throws Exception {
        process("CLIENT ALREADY EXIST");
        Loc.ok(Loc.dialog(context.getString(R.string.error_client_exist)));
        assertMenuStarted();

        process("LIMIT CONNECTIONS");
        // The location is saved after the error is processed but before OK; after OK it is still
        // there, so this path keeps branch 101 rather than clearing it as an unknown branch does.
        Loc.save(591, 101, 1001);
        Loc.ok(Loc.dialog(context.getString(R.string.error_connection)));
        assertEquals(LocationActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(101, SharedPrefUtil.getBranchId(context));
    }

    @Test
    public void deprecatedApiForcesUpdateDialogAndNetworkFailureShowsNone() {
        // A network failure is processed without any dialog being shown.
        new PresentationErrorProcessor(activity()).processError(new NetworkException("down"));
        Loc.idle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        process("DEPRECATED API");
        Dialog update = Loc.dialog(context.getString(R.string.error_not_support_api));
        assertNotNull(update);
        // The update dialog ignores the back key and stays showing.
        update.onBackPressed();
        assertTrue(update.isShowing());
    }

    private Activity activity() {
        return Robolectric.buildActivity(LocationActivity.class).create().get();
    }

    /**
     * Builds an error with code 6 for the description, maps it with NorneNoServerHandler, hands it
     * to a fresh LocationActivity's processor and idles, so the dialog is up on return.
     */
    private Activity process(String description) {
        Activity a = activity();
        ServerErrorDto error = NetworkUtility.getDefaultGson().fromJson(
                "{\"code\":6,\"description\":\"" + description + "\"}", ServerErrorDto.class);
        new PresentationErrorProcessor(a).processError(NorneNoServerHandler.getException(error));
        Loc.idle();
        return a;
    }

    private Intent nextActivity() {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started activities in order.
        return shadowOf(context).getNextStartedActivity();
    }

    private void assertMenuStarted() {
        Intent main = nextActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(TYPE_ITEM.MENU, main.getSerializableExtra("EXTRA_TYPE_ITEM"));
        // Nothing else may have been started after the menu intent.
        assertNull(nextActivity());
    }
}
