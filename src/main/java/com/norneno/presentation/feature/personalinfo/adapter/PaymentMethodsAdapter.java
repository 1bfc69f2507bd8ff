/*
 * Turns each payment method into the text a spinner shows, replacing three known server names with
 * localized strings.
 */
package com.norneno.presentation.feature.personalinfo.adapter;

import android.content.Context;

import com.norneno.R;
import com.norneno.data.dto.payment.Payment;
import com.norneno.presentation.base.adapter.BaseSpinnerAdapter;

import java.util.List;

public class PaymentMethodsAdapter extends BaseSpinnerAdapter<Payment> {

    public PaymentMethodsAdapter(Context context, List<Payment> objects) {
        super(context, objects);
    }

    @Override
    public String getFormatShowingItemName(Payment item) {
        String itemName;
        // Matching is exact and case-sensitive: "Cash" becomes the payment_cash string, while any
        // other name falls to the default and is shown unchanged. A null name would throw
        // NullPointerException from the string switch.
        switch (item.getName()) {
            case "Cash":
                itemName = getContext().getString(R.string.payment_cash);
                break;
            case "Visa/MasterCard(Courier)":
                itemName = getContext().getString(R.string.payment_card_courier);
                break;
            case "Visa/MasterCard(Online)":
                itemName = getContext().getString(R.string.payment_card_online);
                break;
            default:
                itemName = item.getName();
        }

        return itemName;
    }
}
