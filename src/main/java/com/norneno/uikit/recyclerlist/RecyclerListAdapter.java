/*
 * A base adapter holding a list of items. Subclasses only bind, while add, addAll and clear change
 * the list and send the matching notification.
 */
package com.norneno.uikit.recyclerlist;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list it keeps by reference, so callers may change that list in place and notify.
 */
public abstract class RecyclerListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> items;

    public RecyclerListAdapter() {
        this(new ArrayList<>());
    }

    public RecyclerListAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Called for every bind; the holder is reused, so it must set every shown field.
     */
    protected abstract void onBindCustomViewHolder(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindCustomViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void add(T item) {
        items.add(item);
        // The new item is last, so its index is the size minus one.
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(List<T> newItems) {
        int start = items.size();
        items.addAll(newItems);
        // Example: 3 items plus 2 new ones notify an insert at position 3 of 2 items.
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
