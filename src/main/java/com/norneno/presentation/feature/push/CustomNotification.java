/*
 * Builds the status-bar notification for a push message, with the app name as title and the
 * message as text. Tapping or dismissing it sends broadcasts whose intents come from
 * NotificationStateChangeReceiver for the given push type. The big text style lets long messages
 * expand. The result auto-cancels on tap and uses the default sound and vibration. The context is
 * held for the object's lifetime and supplies strings, resources and intents.
 */
package com.norneno.presentation.feature.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;

import com.norneno.R;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.data.dto.push.PushType;
import com.norneno.domain.receiver.NotificationStateChangeReceiver;

public class CustomNotification {

    private Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    public Notification buildNotify(String message, @NonNull TYPE_ITEM typeItem,
                                    @NonNull PushType pushType) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(message);
        builder.setContentIntent(getOpenPendingIntent(typeItem, pushType));
        builder.setDeleteIntent(getDeletePendingIntent(pushType));

        // From Lollipop the notification gets the primary color and a dedicated push icon; older
        // versions fall back to the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = ResourcesCompat.getColor(context.getResources(), R.color.color_primary, null);
            builder.setColor(color);
            builder.setSmallIcon(R.drawable.ic_push_notification);
        } else {
            builder.setSmallIcon(R.drawable.ic_launcher);
        }

        Notification.BigTextStyle style = new Notification.BigTextStyle();
        style.bigText(message);
        // style.build() builds through the attached builder, so every builder setting above must
        // be applied before this point.
        style.setBuilder(builder);

        Notification notification = style.build();
        // Flags and defaults are OR-ed in so that bits already set by the builder are kept.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        return notification;
    }

    private PendingIntent getOpenPendingIntent(TYPE_ITEM typeItem, @NonNull PushType pushType) {
        Intent intent = NotificationStateChangeReceiver.getOpenIntent(context, typeItem, pushType);
        // PendingIntents differing only in extras are equal, so each push type gets its own
        // request code, as it has its own notification id.
        return PendingIntent.getBroadcast(context, pushType.ordinal(), intent, 0);
    }

    /**
     * Uses the same ordinal request-code scheme as the open intent, so each push type has one
     * delete PendingIntent.
     */
    private PendingIntent getDeletePendingIntent(@NonNull PushType pushType) {
        Intent intent = NotificationStateChangeReceiver.getDeleteIntent(context, pushType);
        return PendingIntent.getBroadcast(context, pushType.ordinal(), intent, 0);
    }

}
