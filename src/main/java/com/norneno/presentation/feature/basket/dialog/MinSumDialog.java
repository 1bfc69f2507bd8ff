/*
 * Builds a dialog telling the user that the basket is below the minimum order sum. The message is
 * computed once in the constructor from the basket contents and the pickup mode. The two buttons
 * report to an optional listener that can be set later.
 */
package com.norneno.presentation.feature.basket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.CartItem;
import com.norneno.domain.Basket;
import com.norneno.domain.managers.SumManager;
import com.norneno.domain.utility.CostFormatUtility;

/**
 * Диалог который сообщает что минимальная сумма не была получена
 */
public class MinSumDialog {

    private SumManager sumManager = new SumManager();
    private Dialog dialog;
    /**
     * Looked up at click time, so a listener set after construction still receives the button
     * callbacks.
     */
    private Optional<Listener> listener = Optional.empty();

    public MinSumDialog(Context context, Basket basket, boolean isPickupModeActive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(getMessage(context, basket, isPickupModeActive));
        builder.setPositiveButton(R.string.basket_go_to_menu, (dialogInterface, i) ->
            listener.ifPresent(l -> l.onGoMenu()));
        builder.setNegativeButton(R.string.general_close, (dialogInterface, i) ->
            listener.ifPresent(l -> l.onCloseDialog()));
        dialog = builder.create();
    }

    /**
     * Collects the names of items whose isInPrice is false into a comma-separated list and,
     * together with the shortfall, uses it to pick one of two message templates.
     */
    private String getMessage(Context context, Basket basket, boolean isPickupModeActive) {
        String foods = "";
        for (CartItem cartItem : basket.getItems()) {
            if (!cartItem.isInPrice()) {
                // Each name is followed by ", ", so two items give "Soup, Tea, ".
                foods = foods.concat(cartItem.getFood().getName().concat(", "));
            }
        }

        double minSum = sumManager.getMinSum(context, isPickupModeActive);
        // Amount still missing to reach the minimum: a minimum of 500 and a discounted food price
        // of 350 give 150, which is then formatted as a cost.
        double diff =
                minSum - sumManager.getClearPriceFoodWithDiscount(context, basket, isPickupModeActive);
        String diffText = CostFormatUtility.getInstance(context).getFormattingString(diff);

        String message;
        if (TextUtils.isEmpty(foods)) {
            message = String.format(context.getString(R.string.basket_min_sum_error), diffText);
        } else {
            // Drops the trailing ", ", turning "Soup, Tea, " into "Soup, Tea".
            foods = foods.substring(0, foods.length() - 2);
            message = String.format(context.getString(R.string.basket_min_sum_error_in_price),
                    foods, diffText);
        }

        return message;
    }

    public void show() {
        dialog.show();
    }

    public void setListener(Listener listener) {
        this.listener = Optional.ofNullable(listener);
    }

    public interface Listener {
        void onCloseDialog();

        void onGoMenu();
    }
}
