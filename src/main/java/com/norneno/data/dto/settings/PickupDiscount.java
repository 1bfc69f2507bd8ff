package com.norneno.data.dto.settings;

import com.norneno.data.dto.DiscountType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

/**
 * From fromSum on, amount is taken off: as is for FIXED, as a percentage otherwise. With
 * summation it adds to the general discount, else the larger one applies.
 */
@Getter
public class PickupDiscount implements Serializable {

    @SerializedName("from_sum")
    private double fromSum;

    @SerializedName("amount")
    private double amount;

    @SerializedName("type")
    private DiscountType type;

    @SerializedName("summation")
    private boolean summation;
}
