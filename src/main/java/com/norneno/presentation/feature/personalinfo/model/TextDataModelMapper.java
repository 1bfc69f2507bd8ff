/*
 * Converts a TextData DTO into a TextDataModel, deriving the keyboard input type from the field
 * name and building a localized hint. map copies the name, group and required flag first, because
 * the input type and hint are computed from the already parsed name.
 */
package com.norneno.presentation.feature.personalinfo.model;

import android.content.Context;
import android.text.InputType;

import com.norneno.data.dto.TextData;

public final class TextDataModelMapper {
    private TextDataModelMapper() {
    }

    public static TextDataModel map(Context context, TextData textData) {
        TextDataModel textDataModel = new TextDataModel();
        textDataModel.setName(textData.getName());
        textDataModel.setGroup(textData.getGroup());
        textDataModel.setIsRequired(textData.isRequired());
        textDataModel.setInputType(getInputType(textDataModel.getName()));
        textDataModel.setHint(getHint(context, textDataModel));
        return textDataModel;
    }

    /**
     * Variation and flag bits are OR-ed onto an input class. Names without a case fall back to
     * plain text, and PROMO_CODE shares the phone keypad with PHONE.
     */
    private static int getInputType(TextDataModelName type) {
        switch (type) {
            case NAME:
            case STREET:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
            case CHANGE:
            case ENTRANCE:
            case FLOOR:
            case APARTMENT:
            case PERSONS:
                return InputType.TYPE_CLASS_NUMBER;
            case EMAIL:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case COMMENT:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            case PROMO_CODE:
            case PHONE:
                return InputType.TYPE_CLASS_PHONE;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    private static String getHint(Context context, TextDataModel textData) {
        String hint = context.getString(textData.getName().getHintResId());

        // Required fields get an asterisk: a hint H becomes "H*", while an optional one stays "H".
        return hint + (textData.isRequired() ? "*" : "");
    }

}
