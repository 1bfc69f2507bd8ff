package com.norneno.data.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * One order-form field of the region. The upper-cased name is a TextDataModelName constant.
 */
@Data
public class TextData implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("group")
    private String group;

    @SerializedName("required")
    private boolean required;
}
