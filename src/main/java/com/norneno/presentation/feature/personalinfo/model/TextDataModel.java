/*
 * Holds one form field's settings: its name as an enum constant, group, required flag, Android
 * input type and hint text.
 */
package com.norneno.presentation.feature.personalinfo.model;

public class TextDataModel {

    private TextDataModelName name;
    private String group;
    private boolean isRequired;
    private int inputType;
    private String hint;

    public TextDataModelName getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public int getInputType() {
        return inputType;
    }

    public String getHint() {
        return hint;
    }

    public void setName(String name) {
        // toUpperCase uses the default locale, which under Turkish rules turns i into dotted İ.
        // Replacing it lets a name such as "email" still match EMAIL. A name with no matching
        // constant makes valueOf throw IllegalArgumentException.
        this.name = TextDataModelName.valueOf(name.toUpperCase().replaceAll("İ", "I"));
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
