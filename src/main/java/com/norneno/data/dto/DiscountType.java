package com.norneno.data.dto;

import com.google.gson.annotations.SerializedName;

/**
 * An unknown wire value reads as null, which counts as a percentage.
 */
public enum DiscountType {
    @SerializedName("fixed")
    FIXED,
    @SerializedName("percent")
    PERCENT
}
