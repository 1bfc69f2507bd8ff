/*
 * Lists the text fields of the order form, each tied to the string resource of its hint;
 * PersonalTextFieldView reports value changes under these constants.
 */
package com.norneno.presentation.feature.personalinfo.model;

import android.support.annotation.StringRes;

import com.norneno.R;

/**
 * Order form fields. A constant's name is the server field name in upper case.
 */
public enum TextDataModelName {
    NAME(R.string.personal_hint_name),
    PHONE(R.string.personal_hint_phone),
    EMAIL(R.string.personal_hint_email),
    STREET(R.string.personal_hint_street),
    HOME(R.string.personal_hint_home),
    BLOCK(R.string.personal_hint_block),
    ENTRANCE(R.string.personal_hint_entrance),
    CODE(R.string.personal_hint_code),
    FLOOR(R.string.personal_hint_floor),
    APARTMENT(R.string.personal_hint_apartment),
    PERSONS(R.string.personal_hint_persons),
    COMMENT(R.string.personal_hint_comment),
    PROMO_CODE(R.string.personal_hint_promo_code),
    CHANGE(R.string.personal_hint_change);

    @StringRes
    private final int hintResId;

    /**
     * The annotation lets lint check that only string resource ids are passed in.
     */
    TextDataModelName(@StringRes int hintResId) {
        this.hintResId = hintResId;
    }

    @StringRes
    public int getHintResId() {
        return hintResId;
    }
}
