/*
 * Handles incoming GCM push messages and shows each one as a system notification, but only while
 * DomainUtils.supportPush() allows it. The "action" entry selects the push type: a sale, an order
 * status change, or plain. A missing or unknown action falls through to plain. Order pushes build
 * their text from a localized template filled with the normalized status named by "message_key",
 * while the other types show the "message" text as received. After the notification is posted,
 * each handled push is reported through PushEvents with its type.
 */
package com.norneno.data.ws.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.norneno.R;
import com.norneno.analytics.eventprovider.PushEvents;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.data.dto.push.PushType;
import com.norneno.domain.managers.StatusOrderManager;
import com.norneno.domain.utility.DomainUtils;
import com.norneno.presentation.feature.push.CustomNotification;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.Locale;

public class GcmIntentService extends GcmListenerService {

    private static final String KEY_ACTION = "action";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_MESSAGE_KEY = "message_key";

    private static final String SALE_NOTIFY = "new_sale";
    private static final String ORDER_NOTIFY = "change_status_order";

    private static final String PLAIN_NOTIFY = "no";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // When push is unsupported, the message is dropped without a notification or an analytics
        // event.
        if (DomainUtils.supportPush()) {
            super.onMessageReceived(from, data);
            // The default "no" equals PLAIN_NOTIFY, so a push without an action is shown as a
            // plain menu notification.
            String action = data.getString(KEY_ACTION, PLAIN_NOTIFY);
            String message = data.getString(KEY_MESSAGE);
            PushType type;
            switch (action) {
                case SALE_NOTIFY:
                    type = PushType.SALE;
                    show(message, TYPE_ITEM.SALE, type);
                    break;
                case ORDER_NOTIFY:
                    type = PushType.ORDER;
                    String messageKey = data.getString(KEY_MESSAGE_KEY);
                    sendOrderNotify(messageKey, type);
                    break;
                case PLAIN_NOTIFY:
                default:
                    type = PushType.PLAIN;
                    show(message, TYPE_ITEM.MENU, type);
                    break;
            }
            PushEvents.receivedPush(this, type);
        }
    }

    private void sendOrderNotify(final String messageKey, @NonNull PushType type) {
        String status = StatusOrderManager.normalizeName(this, messageKey);
        // The normalized status is inserted into the push_change_order_status format string using
        // the device locale.
        String message = String.format(Locale.getDefault(), getString(R.string.push_change_order_status), status);
        show(message, TYPE_ITEM.ORDER_HISTORY, type);
    }

    private void show(String message, @NonNull TYPE_ITEM typeItem, @NonNull PushType type) {
        CustomNotification customNotification = new CustomNotification(this);
        Notification notification = customNotification.buildNotify(message, typeItem, type);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The push type's ordinal is used as the notification id. A new push of the same type
        // replaces the earlier one in the tray, while pushes of different types are shown side by
        // side.
        notificationManager.notify(type.ordinal(), notification);
    }

}
