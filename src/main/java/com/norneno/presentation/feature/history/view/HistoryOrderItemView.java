/*
 * Shows one past order as a row. After inflation it builds a date formatter from the pattern
 * stored in preferences and caches its three child views. `populate` then writes an order's date,
 * status and total into those views. Call `populate` only after `onFinishInflate` has run, because
 * the cached views and the formatter are null until then.
 */
package com.norneno.presentation.feature.history.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.dto.history.Order;
import com.norneno.domain.managers.StatusOrderManager;
import com.norneno.presentation.base.view.CostTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class HistoryOrderItemView extends LinearLayout {

    private TextView dateTextView;

    private TextView statusTextView;

    private CostTextView costTextView;

    /**
     * Built from the preference pattern once per view, so a later change to that pattern only
     * reaches views inflated after the change.
     */
    private DateFormat dateFormat;


    public HistoryOrderItemView(Context context) {
        super(context);
    }

    public HistoryOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HistoryOrderItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dateFormat = new SimpleDateFormat(SharedPrefUtil.getDateFormat(getContext()), Locale.getDefault());
        // Each ID must resolve within this view's own inflated children; the casts fail at
        // inflation if the layout uses a different view type.
        dateTextView = (TextView) findViewById(R.id.history_item_date_time);
        statusTextView = (TextView) findViewById(R.id.history_item_status);
        costTextView = (CostTextView) findViewById(R.id.history_item_cost);
    }

    public void populate(Order order) {
        dateTextView.setText(dateFormat.format(order.getDate()));
        // The raw status is passed through `StatusOrderManager.normalizeName` with this view's
        // context, rather than being shown as received.
        statusTextView.setText(StatusOrderManager.normalizeName(getContext(), order.getStatus()));
        costTextView.setCost(order.getTotal());
    }
}
