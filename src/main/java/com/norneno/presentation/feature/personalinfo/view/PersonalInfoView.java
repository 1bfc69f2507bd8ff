/*
 * A personal-info form variant with no pickup address. It ignores address updates, passes a null
 * pickup address when building the order, and adds every dynamic field in list order.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.TextData;
import com.norneno.data.dto.payment.Payment;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PersonalInfoView extends AbsPersonalInfoView {

    public PersonalInfoView(Context context) {
        super(context);
    }

    public PersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This variant has no address picker, so address lists are dropped.
     */
    @Override
    public void updateAddressesPickupView(List<PickupAddress> pickupAddressesList) {
        //do nothing
    }

    @Override
    protected String getStringOrder(Calendar preOrderCalendar, Map<TextDataModelName, PersonalTextFieldView> currValues, Payment currentPaymentMethod) {
        // The pickup address argument is null here, unlike the pickup variant.
        return orderManager.getOrder(getContext(), currValues, null, currentPaymentMethod, preOrderCalendar);
    }

    @Override
    protected void addingFields(List<TextData> textDataArrayList) {
        // Nothing is filtered, so the i == 0 flag lands on exactly the first field added.
        for (int i = 0; i < textDataArrayList.size(); i++) {
            TextData textData = textDataArrayList.get(i);
            PersonalTextFieldView dynamicFieldView = createTextFieldItem(textData, fieldsGroup, i == 0);
            fieldsGroup.addView(dynamicFieldView);
        }
    }
}
