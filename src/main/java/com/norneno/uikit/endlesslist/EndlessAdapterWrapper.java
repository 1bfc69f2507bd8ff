/*
 * Pages a RecyclerListAdapter. The wrapper counts the wrapped items plus one shared loading row,
 * which sits last and shows only while items exist and the last page has not come. Scrolling posts
 * loadMore, which marks a load in flight and hands the listener the last item; the caller answers
 * with addOldItems, setLastItemLoaded or setLoadingError, and each of these clears the in-flight
 * flag. The wrapped adapter's notifications reach only its own observers, so the wrapper calls
 * notifyDataSetChanged itself.
 */
package com.norneno.uikit.endlesslist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.norneno.uikit.recyclerlist.RecyclerListAdapter;

import java.util.List;

/**
 * Wraps a list adapter and adds a loading row at the end. Scrolling near the end asks for the next
 * page of getVisibleThreshold() items; a shorter page ends the list. A failed page turns the row
 * into an error that retries on tap.
 */
public class EndlessAdapterWrapper<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VISIBLE_THRESHOLD = 10;
    /**
     * A view type kept apart from the wrapped adapter's types, which must not use this value.
     */
    private static final int TYPE_LOADING = Integer.MIN_VALUE;

    private final RecyclerListAdapter<T, VH> adapter;
    private final LoadingStatusHolder loadingHolder;
    private Optional<OnLoadMoreListener> listenerOptional = Optional.empty();
    private boolean isLoading;
    private boolean isLastItemLoaded;
    private boolean isError;

    public EndlessAdapterWrapper(RecyclerListAdapter<T, VH> adapter, RecyclerView recyclerView, LoadingStatusHolder loadingHolder) {
        this.adapter = adapter;
        this.loadingHolder = loadingHolder;
        // Only an error row retries on tap; a tap while a page loads does nothing.
        loadingHolder.itemView.setOnClickListener(v -> {
            if (isError) {
                isError = false;
                loadMore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: 25 items plus the loading row give a count of 26. When position 16 is
                // the last visible, 16 + 10 reaches 26 and the next page is asked for.
                if (!isError && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= getItemCount()) {
                    // Posted, because the listener may change the list and this runs inside a scroll or layout pass.
                    recyclerView.post(EndlessAdapterWrapper.this::loadMore);
                }
            }
        });
    }

    private void loadMore() {
        // Scroll events keep arriving, so this guard keeps at most one request in flight and sends
        // none after the end.
        if (isLoading || isLastItemLoaded) {
            return;
        }
        isLoading = true;
        loadingHolder.showLoading();
        int count = adapter.getItemCount();
        // null tells the listener there is nothing to page after.
        T lastItem = count == 0 ? null : adapter.getItem(count - 1);
        listenerOptional.ifPresent(listener -> listener.onLoadMore(lastItem));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    public int getVisibleThreshold() {
        return VISIBLE_THRESHOLD;
    }

    public void clearAll() {
        reset();
        notifyDataSetChanged();
    }

    public void addFirstItems(List<T> items) {
        reset();
        addOldItems(items);
    }

    private void reset() {
        // clear notifies only the wrapped adapter; the callers notify the wrapper.
        adapter.clear();
        isLoading = false;
        isError = false;
        isLastItemLoaded = false;
        loadingHolder.showLoading();
    }

    public void addOldItems(List<T> items) {
        adapter.addAll(items);
        isLoading = false;
        // A page shorter than the threshold is the last one: 7 items end the list, while exactly
        // 10 ask for more.
        if (items.size() < VISIBLE_THRESHOLD) {
            isLastItemLoaded = true;
        }
        notifyDataSetChanged();
    }

    public void setLastItemLoaded(boolean isLastItemLoaded) {
        this.isLastItemLoaded = isLastItemLoaded;
        isLoading = false;
        notifyDataSetChanged();
    }

    public void setLoadingError(String error) {
        isLoading = false;
        isError = true;
        loadingHolder.showError(error);
    }

    private boolean isLoadingRowShown() {
        // With no items there is no loading row either, so an empty list reports a count of 0.
        return !isLastItemLoaded && adapter.getItemCount() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Wrapped positions pass through unchanged, because the loading row comes after all of
        // them.
        return position == adapter.getItemCount() ? TYPE_LOADING : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The one holder made in the constructor is always returned for the loading row, so it
        // never needs binding.
        return viewType == TYPE_LOADING ? loadingHolder : adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != loadingHolder) {
            adapter.onBindViewHolder((VH) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (isLoadingRowShown() ? 1 : 0);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(Object lastItem);
    }
}
