/*
 * Groups a TYPE_ITEM value, a title and an int icon resource id for one menu entry. The
 * constructor sets all three, and no setter changes them afterwards.
 */
package com.norneno.data.dto.leftmenu;

public class LeftMenuItem {
    private TYPE_ITEM type;
    private String title;
    private int iconResId;

    public TYPE_ITEM getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public LeftMenuItem(TYPE_ITEM type, String title, int iconResId) {
        this.type = type;
        this.title = title;
        this.iconResId = iconResId;
    }
}
