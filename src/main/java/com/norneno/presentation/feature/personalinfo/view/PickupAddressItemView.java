/*
 * A spinner view of pickup addresses. populate maps each address to its text for the spinner's
 * adapter and keeps the list; getCurrentPickupAddress maps the selected position back into that
 * same list, so both stay in one order. User changes of selection go to OrderEvents, with the
 * position as text.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.norneno.R;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.data.dto.PickupAddress;

import java.util.List;

/**
 * Spinner of the pickup points; the first one is chosen until the user picks another.
 */
public class PickupAddressItemView extends LinearLayout {

    private Spinner spinner;
    private List<PickupAddress> addresses;

    public PickupAddressItemView(Context context) {
        super(context);
    }

    public PickupAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickupAddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PickupAddressItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spinner = (Spinner) findViewById(R.id.pickup_address_spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Starts at 0, the position the spinner selects first. For example, the first report
            // of 0 is skipped, picking 1 sends "1", and going back sends "0".
            private int lastPosition;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its initial selection, which is not a user change.
                if (position != lastPosition) {
                    lastPosition = position;
                    OrderEvents.changePickupAddress(getContext(), String.valueOf(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void populate(List<PickupAddress> addresses) {
        this.addresses = addresses;
        // Names keep the order of the addresses, so a spinner position is also an index into
        // addresses.
        List<String> names = Stream.of(addresses).map(PickupAddress::getAddress).collect(Collectors.toList());
        // Each row is a platform simple_spinner_item text view.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Null until the addresses have been loaded.
     */
    public PickupAddress getCurrentPickupAddress() {
        // The position is -1 when nothing is selected, as with an empty list, and the method
        // returns null then.
        int position = spinner.getSelectedItemPosition();
        return addresses == null || position < 0 ? null : addresses.get(position);
    }
}
