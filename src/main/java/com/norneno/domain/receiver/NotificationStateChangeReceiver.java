/*
 * Builds explicit intents that send notification open and dismiss events back to this receiver,
 * then reports each event to push analytics and, on open, launches the locations screen.
 * getOpenIntent and getDeleteIntent both go through getIntentWithAction, which sets the action and
 * stores the push type. The open variant also stores the item type that openLocationActivity reads
 * later. onReceive reads the extras back under the same keys, so the builders and the receiver
 * must keep those keys in step.
 */
package com.norneno.domain.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norneno.analytics.eventprovider.PushEvents;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.data.dto.push.PushType;
import com.norneno.domain.managers.CrashlyticsManager;
import com.norneno.presentation.feature.locations.activity.LocationActivity;

public class NotificationStateChangeReceiver extends BroadcastReceiver {

    private static final String ACTION_OPEN = "ACTION_OPEN";
    private static final String ACTION_DELETE = "ACTION_DELETE";

    private static final String KEY_PUSH_TYPE = "KEY_PUSH_TYPE";
    private static final String KEY_ITEM_TYPE = "KEY_ITEM_TYPE";

    public static Intent getOpenIntent(Context context, TYPE_ITEM typeItem, @NonNull PushType pushType) {
        Intent intent = getIntentWithAction(context, ACTION_OPEN, pushType);
        intent.putExtra(KEY_ITEM_TYPE, typeItem);
        return intent;
    }

    public static Intent getDeleteIntent(Context context, @NonNull PushType pushType) {
        return getIntentWithAction(context, ACTION_DELETE, pushType);
    }

    private static Intent getIntentWithAction(Context context, String action, @NonNull PushType pushType) {
        Intent intent = new Intent(context, NotificationStateChangeReceiver.class);
        intent.setAction(action);
        intent.putExtra(KEY_PUSH_TYPE, pushType);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no action is ignored entirely, so nothing is logged or opened.
        if (!TextUtils.isEmpty(intent.getAction())) {
            PushType pushType = (PushType) intent.getSerializableExtra(KEY_PUSH_TYPE);

            // A missing push type is reported as a non-fatal error and replaced with PLAIN, so the
            // analytics call still gets a value.
            if (pushType == null) {
                CrashlyticsManager.logThrowable(new IllegalArgumentException("Action without PushType"));
                pushType = PushType.PLAIN;
            }
            switch (intent.getAction()) {
                case ACTION_OPEN:
                    PushEvents.clickOnPush(context, pushType);
                    openLocationActivity(context, intent);
                    break;
                case ACTION_DELETE:
                // Any unrecognised action falls through to the dismiss branch and is counted as a
                // swipe.
                default:
                    PushEvents.swipePush(context, pushType);
                    break;
            }
        }
    }

    private void openLocationActivity(Context context, Intent data) {
        // Reads the item type that getOpenIntent stored, then passes it on as the enum constant's
        // name string rather than as the serializable value.
        TYPE_ITEM typeItem = (TYPE_ITEM) data.getSerializableExtra(KEY_ITEM_TYPE);
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("EXTRA_TYPE_ITEM", typeItem.name());
        // NEW_TASK is required because the activity is started from a receiver context, not from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
