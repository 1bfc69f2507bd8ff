package com.norneno.data.dto.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class ItemsSettings implements Serializable {

    /**
     * Percent taken off items that are in discount.
     */
    @SerializedName("discount")
    private double discount;

    @SerializedName("pre_order")
    private boolean preOrder;
}
