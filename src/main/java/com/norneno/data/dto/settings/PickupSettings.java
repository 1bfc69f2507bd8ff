package com.norneno.data.dto.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class PickupSettings implements Serializable {

    /**
     * Minimum order sum for pickup; 0 or less means the delivery minimum applies.
     */
    @SerializedName("min_sum")
    private double minSum;

    @SerializedName("discount")
    private PickupDiscount discount;
}
