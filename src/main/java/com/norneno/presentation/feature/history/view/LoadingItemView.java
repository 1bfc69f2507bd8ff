/*
 * Shows either a progress indicator or an error message as the footer row of a paged list;
 * showLoading and showError switch between the two. Both children are looked up in
 * onFinishInflate, so the view must be inflated from a layout that contains loading_item_progress
 * and loading_item_error. Until inflation finishes the fields are null, so neither show method can
 * be used before then.
 */
package com.norneno.presentation.feature.history.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneno.R;

/**
 * Last row of the paged history: a progress bar while a page loads, or the error text.
 */
public class LoadingItemView extends LinearLayout {

    private View progressView;
    private TextView errorTextView;

    public LoadingItemView(Context context) {
        super(context);
    }

    public LoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressView = findViewById(R.id.loading_item_progress);
        errorTextView = (TextView) findViewById(R.id.loading_item_error);
    }

    public void showLoading() {
        progressView.setVisibility(VISIBLE);
        errorTextView.setVisibility(GONE);
    }

    /**
     * Each call replaces the earlier text. showLoading hides the text but does not clear it.
     */
    public void showError(String error) {
        progressView.setVisibility(GONE);
        errorTextView.setText(error);
        errorTextView.setVisibility(VISIBLE);
    }
}
