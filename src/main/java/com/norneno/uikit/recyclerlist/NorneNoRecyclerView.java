/*
 * Keeps an empty view and the list in opposite visibility. checkEmpty runs when the adapter or the
 * empty view is set, and whenever the adapter reports a change, an insert or a remove.
 */
package com.norneno.uikit.recyclerlist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that, once given an empty view, shows that view instead of itself while the adapter
 * has no items.
 */
public class NorneNoRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Range changes and moves keep the item count, so only these three events are watched.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public NorneNoRecyclerView(Context context) {
        super(context);
    }

    public NorneNoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NorneNoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Android's observable throws if one observer is registered twice, so the old adapter is
        // released first; this also covers setting the same adapter again.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    // Without an empty view the list's own visibility is left to the caller.
    private void checkEmpty() {
        if (emptyView != null) {
            // An EndlessAdapterWrapper adds its loading row only once items exist, so with no
            // items it still reads as empty here.
            boolean isEmpty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
            setVisibility(isEmpty ? GONE : VISIBLE);
        }
    }
}
