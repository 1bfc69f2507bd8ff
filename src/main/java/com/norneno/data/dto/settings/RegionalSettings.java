/*
 * Bundles one settings object: TextData fields, the Payment options, pickup settings, item
 * settings and an InfoSettings block. Each part is bound by its @SerializedName key. A part absent
 * from the JSON stays null, so check it before dereferencing.
 */
package com.norneno.data.dto.settings;

import com.norneno.data.dto.TextData;
import com.norneno.data.dto.payment.Payment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RegionalSettings implements Serializable {

    @SerializedName("fields")
    private List<TextData> fields;

    @SerializedName("payments")
    private List<Payment> payments;

    @SerializedName("pickup")
    private PickupSettings pickupSettings;

    @SerializedName("items")
    private ItemsSettings items;

    @SerializedName("info")
    private InfoSettings info;

    public List<TextData> getFields() {
        return fields;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public PickupSettings getPickupSettings() {
        return pickupSettings;
    }

    public ItemsSettings getItems() {
        return items;
    }

    public InfoSettings getInfo() {
        return info;
    }
}
