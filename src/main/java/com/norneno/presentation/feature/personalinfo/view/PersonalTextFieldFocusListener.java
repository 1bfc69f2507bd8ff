package com.norneno.presentation.feature.personalinfo.view;

import android.view.View;

/**
 * Forwards focus changes from a field's view to onFieldFocusChange on the owning
 * PersonalTextFieldView.
 */
final class PersonalTextFieldFocusListener implements View.OnFocusChangeListener {

    private final PersonalTextFieldView owner;

    /**
     * The constructor is private, so instances come only from create.
     */
    private PersonalTextFieldFocusListener(PersonalTextFieldView owner) {
        this.owner = owner;
    }

    public static View.OnFocusChangeListener create(PersonalTextFieldView owner) {
        return new PersonalTextFieldFocusListener(owner);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.owner.onFieldFocusChange(view, hasFocus);
    }
}
