/*
 * TextView that renders prices through CostFormatUtility, either as a single cost or as a "cost x
 * count = total" line; whole double values are routed to the int overloads.
 */
package com.norneno.presentation.base.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.norneno.domain.utility.CostFormatUtility;

public class CostTextView extends AppCompatTextView {

    private static final String SUFFIX = " = ";
    private static final String X = "x";

    public CostTextView(Context context) {
        super(context);
    }

    public CostTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CostTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCost(int cost) {
        setText(CostFormatUtility.getInstance(getContext()).getFormattingString(cost));
    }

    public void setCost(double cost) {
        // A whole value such as 150.0 goes to the int formatter, while 12.5 keeps the double
        // formatter.
        if (Math.floor(cost) == cost) {
            setCost((int) cost);
        } else {
            setText(CostFormatUtility.getInstance(getContext()).getFormattingString(cost));
        }
    }

    public void setFullCost(double cost, int count) {
        if (Math.floor(cost) == cost) {
            setFullCost((int) cost, count);
        } else {
            double fullCost = cost * count;
            String fullCostString = CostFormatUtility.getInstance(getContext()).getFormattingString(fullCost);
            // The unit price is appended as raw double text here: cost 12.5 with count 2 gives
            // "12.5x2 = " followed by the formatted 25.0.
            setText(cost + X + count + SUFFIX + fullCostString);
        }
    }

    public void setFullCost(int cost, int count) {
        // Cost 150 with count 2 gives the text "150x2 = " followed by the formatted 300.
        int fullCost = cost * count;
        String fullCostString = CostFormatUtility.getInstance(getContext()).getFormattingString(fullCost);
        setText(cost + X + count + SUFFIX + fullCostString);
    }
}
