/*
 * Computes the money discount for a basket. The prices of items flagged as in discount, taken from
 * SumManager, are summed. That sum gets the regional percentage discount and, for pickup orders,
 * also the pickup discount, which is either added or compared with the regional one, keeping the
 * larger, depending on regional settings. Both public methods compute it the same way.
 */
package com.norneno.domain.managers;

import android.content.Context;

import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.DiscountType;
import com.norneno.data.dto.settings.PickupDiscount;
import com.norneno.domain.Basket;

public class DiscountManager extends BaseManager {

    private static final int PERCENT = 100;

    public DiscountManager() {
    }

    public double getDiscountForClear(Context context, Basket basket, boolean pickup) {
        double oldSum = 0;
        SumManager sumManager = new SumManager();
        for (CartItem cartItem : basket.getItems()) {
            if (cartItem.isInDiscount()) {
                oldSum += sumManager.getPrice(cartItem);
            }
        }
        return getDiscount(context, oldSum, pickup);
    }

    public double getDiscount(Context context, Basket basket, boolean pickup) {
        double oldSum = 0;
        SumManager sumManager = new SumManager();
        for (CartItem cartItem : basket.getItems()) {
            if (cartItem.isInDiscount()) {
                oldSum += sumManager.getPrice(cartItem);
            }
        }
        return getDiscount(context, oldSum, pickup);
    }

    private double getDiscount(Context context, double oldSum, boolean pickup) {
        // No discounted items means no discount, and the settings are not read at all.
        if (oldSum == 0) {
            return 0;
        }
        double totalDiscount = getTotalDiscountForSum(context, oldSum);
        if (pickup) {
            double pickupDiscount = getPickupDiscountForSum(context, oldSum);
            // With summation, a regional discount of 100 and a pickup discount of 50 give 150;
            // without it they give 100.
            if (isSummation(context)) {
                totalDiscount += pickupDiscount;
            } else {
                totalDiscount = Math.max(totalDiscount, pickupDiscount);
            }

            // totalDiscount не может быть больше суммы корзины
            if (totalDiscount > oldSum) {
                totalDiscount = oldSum;
            }
        }
        return totalDiscount;
    }

    private double getTotalDiscountForSum(Context context, double oldSum) {
        // The result is rounded to a whole number before being returned as a double.
        return (int) Math.round(getInstanceRegionalSettings(context).getItems().getDiscount() / PERCENT * oldSum);
    }

    private double getPickupDiscountForSum(Context context, double oldSum) {
        double discount;
        // Below the pickup threshold there is no pickup discount at all.
        if (oldSum < getInstanceRegionalSettings(context).getPickupSettings().getDiscount().getFromSum()) {
            discount = 0;
        } else {
            PickupDiscount pickupDiscount = getInstanceRegionalSettings(context).getPickupSettings().getDiscount();
            discount = pickupDiscount.getAmount();
            // скидка может быть фиксированной или процентной
            if (pickupDiscount.getType() != DiscountType.FIXED) {
                // Percentage case: amount 5 on a sum of 999 gives 49.95, rounded to 50.
                discount = (int) Math.round(discount / PERCENT * oldSum);
            }
        }
        return discount;
    }

    private boolean isSummation(Context context) {
        return getInstanceRegionalSettings(context).getPickupSettings().getDiscount().isSummation();
    }
}
