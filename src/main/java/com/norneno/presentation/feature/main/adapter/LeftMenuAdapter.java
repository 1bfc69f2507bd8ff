/*
 * Splits LeftMenuItem rows into two view types by TYPE_ITEM and keeps one checked position.
 * getItemViewType sends HEADER items to the header layout and all others to the row layout.
 * onBindCustomViewHolder gives each holder its item, whether it sits at the checked position, and
 * the adapter's listener Optional. A tap on a screen row goes through a click listener and a
 * select consumer to notifyListener, which hands the item's type to the Listener.
 */
package com.norneno.presentation.feature.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.leftmenu.LeftMenuItem;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.uikit.recyclerlist.RecyclerListAdapter;

/**
 * Drawer rows: the district header (not clickable) and one row per screen, one of them checked.
 */
public class LeftMenuAdapter extends RecyclerListAdapter<LeftMenuItem, LeftMenuAdapter.LeftMenuItemViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Empty by default, so taps before setListener are dropped; setListener(null) empties it
     * again.
     */
    private Optional<Listener> listenerOptional = Optional.empty();
    /**
     * NO_POSITION means no row is checked; only setItemChecked changes it.
     */
    private int checkedPosition = RecyclerView.NO_POSITION;

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    /**
     * Example: with row 2 checked, setItemChecked(4) rebinds rows 2 and 4, so row 2 loses
     * activation and row 4 gains it. On the first call only the new row is rebound.
     */
    public void setItemChecked(int position) {
        int oldPosition = checkedPosition;
        checkedPosition = position;
        if (oldPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every type other than HEADER uses VIEW_TYPE_ITEM.
        return getItem(position).getType() == TYPE_ITEM.HEADER ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public LeftMenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_HEADER ? R.layout.list_item_left_menu_header : R.layout.list_item_left_menu;
        // Both layouts need left_menu_title because the holder sets the title for every row;
        // left_menu_icon is used only by item rows.
        return new LeftMenuItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    protected void onBindCustomViewHolder(LeftMenuItemViewHolder holder, int position) {
        // The listener is read at bind time, so rows bound before a later setListener keep the old
        // Optional until they are rebound.
        holder.populate(getItem(position), position == checkedPosition, listenerOptional);
    }

    static class LeftMenuItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final ImageView iconView;
        /**
         * Overwritten on every populate with the adapter's current Optional.
         */
        private Optional<Listener> listenerOptional = Optional.empty();

        LeftMenuItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.left_menu_title);
            iconView = (ImageView) itemView.findViewById(R.id.left_menu_icon);
        }

        void populate(LeftMenuItem item, boolean isChecked, Optional<Listener> listenerOptional) {
            this.listenerOptional = listenerOptional;
            titleView.setText(item.getTitle());
            // Only screen rows have an icon and react to taps.
            if (item.getType() != TYPE_ITEM.HEADER) {
                iconView.setImageResource(item.getIconResId());
                // The row background (style Row) marks the activated row.
                itemView.setActivated(isChecked);
                // A header holder never carries a click listener from an item bind, because
                // RecyclerView reuses a holder only within its own view type.
                itemView.setOnClickListener(LeftMenuItemViewHolderClickListener.create(this, item));
            }
        }

        void onItemClick(LeftMenuItem item, View view) {
            listenerOptional.ifPresent(LeftMenuItemViewHolderSelectConsumer.create(item));
        }

        /**
         * Passes only the item's type, so the listener tells screens apart by TYPE_ITEM.
         */
        static void notifyListener(LeftMenuItem item, Listener listener) {
            listener.onItemClick(item.getType());
        }
    }

    /**
     * Receives the TYPE_ITEM of a tapped screen row; header rows never reach it.
     */
    public interface Listener {
        void onItemClick(TYPE_ITEM type);
    }
}
