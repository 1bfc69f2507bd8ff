/*
 * Shows the payment methods passed to setPayments in a spinner and forwards each selection, as the
 * matching Payment, to an optional listener. The list must be set after inflation, because
 * setPayments uses the spinner found in onFinishInflate.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.payment.Payment;
import com.norneno.presentation.feature.personalinfo.adapter.PaymentMethodsAdapter;

import java.util.List;

public class SelectedPaymentView extends LinearLayout {


    private Spinner spinner;
    private List<Payment> payments;


    public SelectedPaymentView(Context context) {
        super(context);
    }

    public SelectedPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SelectedPaymentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelectedPaymentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spinner = (Spinner) findViewById(R.id.selected_payment_method);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from the same list, so spinner positions index payments
                // directly. When no listener is set, the selection is ignored.
                listenerOptional.ifPresent(listener -> listener.onSelectedPayment(payments.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Replacing the list also replaces the adapter, which keeps payments and the spinner positions
     * in step.
     */
    public void setPayments(List<Payment> payments) {
        this.payments = payments;
        spinner.setAdapter(new PaymentMethodsAdapter(getContext(), payments));
    }
    public interface Listener{
        void onSelectedPayment(Payment payment);
    }
    /**
     * Starts empty, so the selection callback never deals with null; passing null to setListener
     * clears the listener again.
     */
    private Optional<Listener> listenerOptional = Optional.empty();

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }
}
