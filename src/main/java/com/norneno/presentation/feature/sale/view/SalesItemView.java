/*
 * A list row for one sale that shows either its title or its description, switched by taps. The
 * choice is stored on the Sale itself, so populate restores the same side when a recycled row is
 * bound again. Child views are found in onFinishInflate, so the row must be inflated from a layout
 * with these ids before populate is called. Both taps run the shared scale-and-fade animation and
 * report a sale click to SalesEvents.
 */
package com.norneno.presentation.feature.sale.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneno.R;
import com.norneno.analytics.eventprovider.SalesEvents;
import com.norneno.data.dto.Sale;
import com.norneno.presentation.animation.ScaleAndFadeAnimation;
import com.norneno.presentation.base.view.WebImageView;

public class SalesItemView extends LinearLayout {

    private TextView nameTextView;
    private TextView descriptionTextView;
    private WebImageView imageView;
    private View bottomView;
    /**
     * One animation instance per row, reused by both click listeners.
     */
    private ScaleAndFadeAnimation scaleAndFadeAnimation = new ScaleAndFadeAnimation();
    /**
     * Set by populate and read by the click listeners, so populate must run before the row can be
     * clicked.
     */
    private Sale sale;

    public SalesItemView(Context context) {
        super(context);
    }

    public SalesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument constructor exists only from Lollipop, so it carries the target API
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SalesItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameTextView = (TextView) findViewById(R.id.sales_item_name);
        descriptionTextView = (TextView) findViewById(R.id.sales_item_description);
        imageView = (WebImageView) findViewById(R.id.sales_item_image);
        bottomView = findViewById(R.id.sales_item_bottom);
        setListeners();
    }

    private void setListeners() {
        bottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom area switches to the description.
                sale.setShowDetail(true);
                scaleAndFadeAnimation.run(descriptionTextView, nameTextView);
                SalesEvents.clickSale(getContext());
            }
        });

        descriptionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sale.setShowDetail(false);
                // The argument order is the reverse of the bottom-area listener, giving the
                // opposite transition.
                scaleAndFadeAnimation.run(nameTextView, descriptionTextView);
                SalesEvents.clickSale(getContext());
            }
        });
    }

    public void populate(Sale sale) {
        this.sale = sale;
        nameTextView.setText(sale.getTitle());
        descriptionTextView.setText(sale.getDescription());
        imageView.setImageUrl(sale.getImageUrl(), ImageView.ScaleType.CENTER_CROP, false);

        // Both visibilities are set explicitly because a recycled row may still show the state of
        // the sale it displayed before.
        nameTextView.setVisibility(sale.isShowDetail() ? GONE : VISIBLE);
        descriptionTextView.setVisibility(sale.isShowDetail() ? VISIBLE : GONE);
    }

}
