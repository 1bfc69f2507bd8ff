/*
 * Validates, fills and reads back a set of personal-info text fields, each described by a model
 * and shown by a view found in a map under the model's name. checkInputDataFields checks only
 * required fields: first for blank text, then email format when the name is EMAIL.
 * setDataInEditText copies non-empty user values into the views, and saveDataInUser copies the
 * views' text back into a User, creating one if none is given.
 */
package com.norneno.domain.managers;

import android.text.TextUtils;
import android.util.Patterns;

import com.norneno.R;
import com.norneno.data.db.dto.User;
import com.norneno.presentation.feature.personalinfo.model.TextDataModel;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;
import com.norneno.presentation.feature.personalinfo.view.PersonalTextFieldView;

import java.util.List;
import java.util.Map;

public class TextDataManager extends BaseManager {

    public boolean checkInputDataFields(final List<TextDataModel> currFields,
                                        final Map<TextDataModelName, PersonalTextFieldView> currValues) {
        boolean result = true;
        // The loop never stops at the first failure, so every invalid field gets its error message
        // in a single pass.
        for (TextDataModel model: currFields) {
            if (!checkInputData(currValues, model)) {
                result = false;
            }
        }
        return result;
    }

    private boolean checkInputData(
            Map<TextDataModelName, PersonalTextFieldView> currValues, TextDataModel model) {
        if (model.isRequired()) {
            // The map must hold a view for each required model's name; otherwise get returns null
            // and the next line throws.
            PersonalTextFieldView personalTextFieldView = currValues.get(model.getName());
            String value = personalTextFieldView.getTextValue();

            // Because of the trim, whitespace-only text such as "   " counts as empty and gets the
            // empty-field error.
            if (value.trim().isEmpty()) {
                personalTextFieldView.setErrorTextResId(R.string.error_empty_field);
                return false;
            }

            // The email check runs only on non-blank text, so a blank email field shows the
            // empty-field message instead.
            if (checkNotValidEmail(model, value)) {
                personalTextFieldView.setErrorTextResId(R.string.error_incorrect_email);
                return false;
            }
        }
        return true;
    }

    private boolean checkNotValidEmail(TextDataModel model, final String value) {
        return (model.getName() == TextDataModelName.EMAIL)
                && (!Patterns.EMAIL_ADDRESS.matcher(value).matches());
    }

    public void setDataInEditText(final Map<TextDataModelName,
            PersonalTextFieldView> currValues,
            final List<TextDataModel> currFields, final User user) {

        for (TextDataModel model: currFields) {

            TextDataModelName key = model.getName();
            String value = user.getData(model.getName());

            // Null or empty user values leave whatever text the view already has.
            if (!TextUtils.isEmpty(value)) {
                currValues.get(key).setText(value);
            }
        }
    }

    public User saveDataInUser(
            User user, final Map<TextDataModelName,
            PersonalTextFieldView> currValues, final List<TextDataModel> currFields) {

        if (user == null) {
            user = new User();
        }
        for (TextDataModel model: currFields) {
            // Every listed field is written, empty text included, so earlier values on the user
            // are overwritten.
            user.setData(model.getName(), currValues.get(model.getName()).getTextValue());
        }
        return user;
    }
}
