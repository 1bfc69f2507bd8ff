/*
 * Inflates its own rows into itself and fills them from a DeliveryManager: minimum order, delivery
 * price and delivery time. Each value goes into a string resource, with money formatted by
 * CostFormatUtility. update must be called after inflation, because it uses the text views found
 * in onFinishInflate.
 */
package com.norneno.presentation.feature.menu.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneno.R;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.domain.utility.CostFormatUtility;

/**
 * Delivery conditions above the menu: minimum order, delivery cost and time. Its rows come from
 * its own layout, so the tag needs no children.
 */
public class HeaderMenuView extends LinearLayout {
    private TextView minSumTextView;
    private TextView deliveryTextView;
    private TextView timeTextView;

    public HeaderMenuView(Context context) {
        super(context);
    }

    public HeaderMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        // Attaches the layout's rows as children of this view, stacked by the vertical orientation
        // set above.
        inflate(getContext(), R.layout.view_header_menu, this);
        minSumTextView = (TextView) findViewById(R.id.header_menu_min_sum);
        deliveryTextView = (TextView) findViewById(R.id.header_menu_delivery);
        timeTextView = (TextView) findViewById(R.id.header_menu_time);
    }

    /**
     * Throws NullPointerException when no delivery info is saved; the caller handles it.
     */
    public void update(DeliveryManager deliveryManager) {
        Context context = getContext();
        CostFormatUtility format = CostFormatUtility.getInstance(context);

        minSumTextView.setText(context.getString(R.string.menu_header_min_sum, format.getNewFormatting(deliveryManager.getMinSum(context))));

        String delivery;
        // There are three cases. If delivery is not marked as paid, the free text is shown. If it
        // is paid with a positive free-delivery threshold, both cost and threshold go into the
        // free-from string; for example, a cost of 150 and a threshold of 1000. If it is paid with
        // a threshold of 0 or less, only the cost is shown.
        if (!deliveryManager.isNotFreeDelivery(context)) {
            delivery = context.getString(R.string.general_free);
        } else if (deliveryManager.getMinSumForFreeDelivery(context) > 0) {
            delivery = context.getString(R.string.menu_header_delivery_free_from,
                    format.getNewFormatting(deliveryManager.getDeliveryCost(context)),
                    format.getNewFormatting(deliveryManager.getMinSumForFreeDelivery(context)));
        } else {
            delivery = format.getNewFormatting(deliveryManager.getDeliveryCost(context));
        }
        // Whichever case ran, its text is wrapped in the same delivery label string.
        deliveryTextView.setText(context.getString(R.string.menu_header_delivery, delivery));

        timeTextView.setText(context.getString(R.string.menu_header_time, deliveryManager.getTimeDelivery(context)));
    }
}
