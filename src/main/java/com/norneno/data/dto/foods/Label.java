/*
 * Label is a tag with a name and colours from JSON; its getters turn the stored hex strings into
 * Android colour ints.
 */
package com.norneno.data.dto.foods;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class Label implements Serializable {

    private static final String PREFIX_COLOR = "#";

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("color")
    private String textColor;

    @SerializedName("bgcolor")
    private String bgColor;

    public int getTextColor() {
        // The JSON colour has no '#', so one is added; for example "FF0000" becomes "#FF0000",
        // which is opaque red.
        return Color.parseColor(PREFIX_COLOR + textColor);
    }

    public int getBgColor() {
        return Color.parseColor(PREFIX_COLOR + bgColor);
    }
}
