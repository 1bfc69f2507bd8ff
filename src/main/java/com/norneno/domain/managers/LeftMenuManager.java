/*
 * Builds the fixed side-menu entries once at construction, each with a type, a localized title and
 * a drawable; getItems then hands out that list.
 */
package com.norneno.domain.managers;

import android.content.Context;
import android.text.TextUtils;

import com.norneno.R;
import com.norneno.data.dto.leftmenu.LeftMenuItem;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuManager {
    private ArrayList<LeftMenuItem> items;

    public LeftMenuManager(Context context, String about) {
        items = new ArrayList<>();

        LeftMenuItem item = new LeftMenuItem(TYPE_ITEM.MENU,
                context.getString(R.string.title_menu), R.drawable.side_menu);
        items.add(item);

        item = new LeftMenuItem(TYPE_ITEM.SALE,
                context.getString(R.string.title_sales), R.drawable.side_sale);
        items.add(item);

        item = new LeftMenuItem(TYPE_ITEM.ORDER_HISTORY,
                context.getString(R.string.title_order_history), R.drawable.side_history);
        items.add(item);

        item = new LeftMenuItem(TYPE_ITEM.BASKET,
                context.getString(R.string.title_basket), R.drawable.side_cart_vec);
        items.add(item);

        // The about entry is added last and only when the about text is non-empty, so the list has
        // four or five items.
        if (!TextUtils.isEmpty(about)) {
            item = new LeftMenuItem(TYPE_ITEM.ABOUT,
                    context.getString(R.string.title_about), R.drawable.side_about);
            items.add(item);
        }
    }

    public List<LeftMenuItem> getItems() {
        // Returns the internal list itself, so changes a caller makes to it are seen here too.
        return items;
    }
}
