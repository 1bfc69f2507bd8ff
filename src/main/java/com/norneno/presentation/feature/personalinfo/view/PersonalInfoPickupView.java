/*
 * A personal-info form variant for pickup orders. It shows a pickup-address picker, hides the
 * progress bar once addresses arrive, and builds the order string with the picked address. Dynamic
 * fields in the "address" group are left out, because the address comes from the picker.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.norneno.R;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.TextData;
import com.norneno.data.dto.payment.Payment;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PersonalInfoPickupView extends AbsPersonalInfoView {

    /**
     * Compared case-insensitively against each field's group.
     */
    private static final String EXCLUDE_GROUP_NAME = "address";
    protected PickupAddressItemView pickupAddressView;
    protected View progressView;

    public PersonalInfoPickupView(Context context) {
        super(context);
    }

    public PersonalInfoPickupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalInfoPickupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PersonalInfoPickupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        super.init();
        this.pickupAddressView = findViewById(R.id.personal_pickup_address);
        // The picker is forced visible, since this variant always needs a pickup address.
        this.pickupAddressView.setVisibility(VISIBLE);
        this.progressView = findViewById(R.id.progress_view_bar);
    }

    @Override
    public void updateAddressesPickupView(List<PickupAddress> addresses) {
        // The progress bar is hidden as soon as the address list arrives, before the picker is
        // filled.
        this.progressView.setVisibility(View.GONE);
        this.pickupAddressView.populate(addresses);
    }

    @Override
    protected String getStringOrder(Calendar preOrderCalendar, Map<TextDataModelName, PersonalTextFieldView> currValues, Payment currentPaymentMethod) {
        // Reads the picker's current selection at order time, so the order uses whichever address
        // is selected when this method runs.
        PickupAddress pickupAddress = pickupAddressView.getCurrentPickupAddress();
        return orderManager.getOrder(getContext(), currValues, pickupAddress, currentPaymentMethod, preOrderCalendar);
    }

    @Override
    protected void addingFields(List<TextData> dynamicFields) {
        // i counts the full list, skipped fields included.
        for (int i = 0; i < dynamicFields.size(); i++) {
            TextData textData = dynamicFields.get(i);
            if (!textData.getGroup().equalsIgnoreCase(EXCLUDE_GROUP_NAME)) {
                // The i == 0 flag marks the list's first entry. If that entry is in the address
                // group it is skipped, and no added field gets true. For example, with [address,
                // name], name is created with false.
                PersonalTextFieldView dynamicFieldView = createTextFieldItem(textData, fieldsGroup, i == 0);
                fieldsGroup.addView(dynamicFieldView);
            }
        }
    }
}
