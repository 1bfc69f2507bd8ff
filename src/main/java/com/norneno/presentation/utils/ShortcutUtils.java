/*
 * Publishes launcher shortcuts for the menu, sales and order history sections from API 25 (N_MR1),
 * where ShortcutManager exists, and can remove them again. On older versions create and remove do
 * nothing. Each shortcut opens LocationActivity with the menu item's name and a shortcut flag as
 * extras. The version checks in the public methods guard the target-API helpers.
 */
package com.norneno.presentation.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.norneno.R;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.presentation.feature.locations.activity.LocationActivity;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutUtils {

    private ShortcutUtils() {
    }

    public static void create(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createInternal(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static void createInternal(Context context) {
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        shortcuts.add(createShortCut(context, R.string.title_menu, R.drawable.side_menu, TYPE_ITEM.MENU));
        shortcuts.add(createShortCut(context, R.string.title_sales, R.drawable.side_sale, TYPE_ITEM.SALE));
        shortcuts.add(createShortCut(context, R.string.title_order_history, R.drawable.side_history, TYPE_ITEM.ORDER_HISTORY));
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // setDynamicShortcuts replaces all current dynamic shortcuts, so calling create again does
        // not duplicate them.
        shortcutManager.setDynamicShortcuts(shortcuts);
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static ShortcutInfo createShortCut(Context context, int titleResId, int drawableResId, TYPE_ITEM menu) {
        // The id is stable per item, for example "idSALE", so republishing updates the same
        // shortcut.
        return new ShortcutInfo.Builder(context, "id" + menu.name())
                .setShortLabel(context.getString(titleResId))
                .setIntent(getIntent(context, menu))
                .setIcon(getIcon(context, drawableResId))
                .build();
    }

    /**
     * Needs no API guard because it uses only plain Intent calls. The extra keys are literal
     * strings that the receiving activity must read with the same names.
     */
    private static Intent getIntent(Context context, TYPE_ITEM typeItem) {
        Intent intent = new Intent(context, LocationActivity.class);
        // ShortcutInfo requires its intent to have an action set, so ACTION_MAIN is given here.
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("EXTRA_TYPE_ITEM", typeItem.name());
        intent.putExtra("EXTRA_IS_SHORT_CUT", true);
        return intent;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static Icon getIcon(Context context, int drawableResId) {
        // mutate() keeps the tint from changing the shared state of other drawables loaded from
        // the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId).mutate();
        drawable.setTint(ContextCompat.getColor(context, R.color.color_primary));
        // The tinted drawable is rendered to a bitmap because the icon is created from a bitmap.
        Bitmap bitmap = ImageUtils.createBitmapFromDrawable(drawable);
        return Icon.createWithBitmap(bitmap);
    }

    public static void remove(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            removeInternal(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static void removeInternal(Context context) {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // This removes every dynamic shortcut, not only the three added by create.
        shortcutManager.removeAllDynamicShortcuts();
    }

}
