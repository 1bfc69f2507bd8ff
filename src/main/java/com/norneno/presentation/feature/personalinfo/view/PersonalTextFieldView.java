/*
 * A form field view that finds its TextInputLayout and EditText when inflated, then takes a model,
 * a focus request and a listener in populate. Whenever the EditText loses focus, it reports its
 * model's name and current text; gaining focus clears the shown error. populate must come after
 * inflation, because it writes to the views found there.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.presentation.feature.personalinfo.model.TextDataModel;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;

/**
 * One order form field: the hint and error are shown by the inner TextInputLayout.
 */
public class PersonalTextFieldView extends LinearLayout {

    private TextInputLayout inputLayout;
    private EditText editText;
    private TextDataModel model;
    private Optional<Listener> listenerOptional = Optional.empty();

    public PersonalTextFieldView(Context context) {
        super(context);
    }

    public PersonalTextFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalTextFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PersonalTextFieldView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputLayout = (TextInputLayout) findViewById(R.id.personal_field_input);
        // The layout with this id must wrap an EditText, or the next line fails on null.
        editText = inputLayout.getEditText();
        editText.setOnFocusChangeListener(PersonalTextFieldFocusListener.create(this));
    }

    public void populate(TextDataModel model, boolean isRequestFocus, Listener listener) {
        this.model = model;
        inputLayout.setHint(model.getHint());
        editText.setInputType(model.getInputType());
        // The model and the listener are set together here, so the consumer never reaches
        // sendChangedValue before a model exists; a null listener means no changes are reported.
        listenerOptional = Optional.ofNullable(listener);
        if (isRequestFocus) {
            // Taking focus runs onFieldFocusChange with hasFocus true, which clears any error.
            editText.requestFocus();
        }
    }

    // An error is cleared when the user comes back to the field; leaving it reports the value.
    void onFieldFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            inputLayout.setError(null);
        } else {
            listenerOptional.ifPresent(PersonalTextFieldListenerConsumer.create(this));
        }
    }

    void sendChangedValue(Listener listener) {
        // For example, leaving the NAME field while it holds "Ann" reports (NAME, "Ann").
        listener.onChangeValue(model.getName(), getTextValue());
    }

    public String getTextValue() {
        return editText.getText().toString();
    }

    public void setText(String value) {
        // Setting text from code changes no focus, so nothing is reported.
        editText.setText(value);
    }

    public void setErrorTextResId(@StringRes int resId) {
        inputLayout.setError(getContext().getString(resId));
    }

    public interface Listener {
        void onChangeValue(TextDataModelName name, String value);
    }
}
