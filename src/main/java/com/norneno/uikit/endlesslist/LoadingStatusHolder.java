package com.norneno.uikit.endlesslist;

import android.support.v7.widget.RecyclerView;

import com.norneno.presentation.feature.history.view.LoadingItemView;

/**
 * The loading row of EndlessAdapterWrapper: progress while a page loads, or an error text.
 */
public class LoadingStatusHolder extends RecyclerView.ViewHolder {

    private final LoadingItemView loadingItemView;

    public LoadingStatusHolder(LoadingItemView loadingItemView) {
        super(loadingItemView);
        this.loadingItemView = loadingItemView;
    }

    void showLoading() {
        loadingItemView.showLoading();
    }

    void showError(String error) {
        loadingItemView.showError(error);
    }
}
