/*
 * Lets the user opt into a pre-order and pick a delivery date and time, held in one Calendar that
 * the two picker dialogs and the final check all read and write. After inflation, the checkbox
 * shows or hides the date/time group and logs the choice, and the suggested time starts two hours
 * ahead. Each picker edits a copy of the Calendar and commits it only if
 * checkCorrectIntervalAndShowMessage accepts it; that method shows a snackbar when it rejects a
 * time. Callers use isEnabled and checkCorrectTimePreOrder before reading getCurrentDateTime.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norneno.R;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.presentation.utils.SnackBarManagers;
import com.norneno.uikit.snakbar.ExtendedSnackBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PreOrderView extends LinearLayout {

    /**
     * Both limits are in milliseconds: 7,200,000 and 604,800,000. The int products stay below
     * Integer.MAX_VALUE before they are widened to long.
     */
    private final static long MIN_INTERVAL = 1000 * 60 * 60 * 2;//2 hours
    private final static long MAX_INTERVAL = 1000 * 60 * 60 * 24 * 7; //7 days
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
    private TextView timeTextView;
    private TextView dateTextView;
    private View dateTimeGroup;
    /**
     * The single selected moment. It starts at construction time and is then moved by
     * onFinishInflate, the pickers and checkCorrectTimePreOrder.
     */
    private Calendar currentCalendar = Calendar.getInstance();
    /**
     * Set once the user accepts a value in either picker; until then, checkCorrectTimePreOrder
     * replaces the suggestion with a fresh one.
     */
    private boolean isTimeChosen;
    private CheckBox isEnabledCheckBox;

    private DeliveryManager deliveryManager = new DeliveryManager();

    public PreOrderView(Context context) {
        super(context);
    }

    public PreOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PreOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PreOrderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    /**
     * The child views exist only after inflation, so every other method that touches the labels or
     * the checkbox needs this to have run first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeTextView = (TextView) findViewById(R.id.pre_order_time_select);
        dateTextView = (TextView) findViewById(R.id.pre_order_date_select);
        dateTimeGroup = findViewById(R.id.pre_order_data_time_group);
        isEnabledCheckBox = (CheckBox) findViewById(R.id.pre_order_enabled_checkbox);

        // Visibility changes only when the checkbox toggles, so the group keeps its layout
        // visibility until then.
        isEnabledCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            OrderEvents.chosenPreOrder(getContext(),isChecked);
            dateTimeGroup.setVisibility(isChecked ? VISIBLE : GONE);
        });

        timeTextView.setOnClickListener(view -> showTimePickerDialog());
        dateTextView.setOnClickListener(view -> showDatePickerDialog());

        // The suggestion is exactly MIN_INTERVAL after the Calendar was created, so it sits on the
        // edge of the allowed range.
        currentCalendar.setTimeInMillis(currentCalendar.getTimeInMillis() + MIN_INTERVAL);
        updateTextField();

    }

    private void showTimePickerDialog() {
        // The callback works on a copy, so a rejected choice leaves currentCalendar and the labels
        // unchanged. Only the hour and minute change; the date and seconds are kept. The final
        // true asks for a 24-hour clock, matching the HH:mm label.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), getDialogStyle(),
                (view, hourOfDay, minute) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(currentCalendar.getTime());
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    if (checkCorrectIntervalAndShowMessage(calendar.getTimeInMillis())) {
                        currentCalendar.setTime(calendar.getTime());
                        isTimeChosen = true;
                        updateTextField();
                    }
                },
                currentCalendar.get(Calendar.HOUR_OF_DAY),
                currentCalendar.get(Calendar.MINUTE),
                true);
        timePickerDialog.show();
    }

    private void showDatePickerDialog() {
        // Months are zero-based both in the callback and in Calendar.MONTH, so March arrives as 2
        // and is stored as is. The hour and minute carry over from currentCalendar.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), getDialogStyle(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(currentCalendar.getTime());
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    if (checkCorrectIntervalAndShowMessage(calendar.getTimeInMillis())) {
                        currentCalendar.setTime(calendar.getTime());
                        isTimeChosen = true;
                        updateTextField();
                    }
                },
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * A theme id of 0 lets the dialog use its default theme before Lollipop.
     */
    private int getDialogStyle() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.style.DialogStyle : 0;
    }

    private void updateTextField() {
        timeTextView.setText(timeFormat.format(currentCalendar.getTime()));
        dateTextView.setText(dateFormat.format(currentCalendar.getTime()));
    }

    /**
     * Reports the pre-order checkbox instead of the View's own enabled flag, so setEnabled does
     * not change this result.
     */
    @Override
    public boolean isEnabled() {
       return  isEnabledCheckBox.isChecked();
    }

    /**
     * Returns the live Calendar itself, so later picker choices or calls to
     * checkCorrectTimePreOrder also change what the caller holds.
     */
    public java.util.Calendar getCurrentDateTime() {
        return currentCalendar;
    }

    public boolean checkCorrectTimePreOrder() {
        // A suggestion the user kept moves on with the clock, a minute past the minimum interval,
        // so it is still allowed when the order is sent.
        if (!isTimeChosen) {
            currentCalendar.setTimeInMillis(System.currentTimeMillis() + MIN_INTERVAL + 60 * 1000);
            updateTextField();
        }
        return checkCorrectIntervalAndShowMessage(currentCalendar.getTimeInMillis());
    }


    /**
     * The checks run in order and the first failure picks the message. With now at 10:00, 09:50 is
     * before now. For 11:30, subtracting two hours gives 09:30, which is earlier than now, so the
     * minimum interval fails; exactly 12:00 passes that check. Anything later than 10:00 seven
     * days ahead fails the maximum. Only then is DeliveryManager asked, and a true result from
     * checkInNotWork rejects the time.
     */
    private boolean checkCorrectIntervalAndShowMessage(long selectedTime) {
        long currentTime = System.currentTimeMillis();
        if (selectedTime < currentTime) {
            showMessage(R.string.pre_order_error_time_before);
        } else if (selectedTime - MIN_INTERVAL < currentTime) {
            showMessage(R.string.pre_order_error_min_interval);
        } else if (selectedTime > currentTime + MAX_INTERVAL) {
            showMessage(R.string.pre_order_error_max_interval);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectedTime);
            if ( deliveryManager.checkInNotWork(getContext(), calendar)) {
                showMessage(R.string.pre_order_error_check_is_work);
            } else {
                return true;
            }
        }
        return false;
    }

    private void showMessage(int message) {
        String error = getContext().getString(message);
        // The snackbar is anchored on the date/time group.
        ExtendedSnackBar extendedSnackBar = new ExtendedSnackBar(dateTimeGroup, error, Snackbar.LENGTH_SHORT);
        SnackBarManagers.show(extendedSnackBar.getSnackBar());
    }
}
