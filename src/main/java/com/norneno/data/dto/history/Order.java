/*
 * Holds one past order as read from the server's JSON, each field bound to a JSON key by its
 * @SerializedName annotation and exposed by a read-only getter. No constructor or setter assigns
 * the fields, so their values come from deserialization. Any key absent from the JSON leaves its
 * field null, or 0.0 and false for the primitives total and prepayment.
 */
package com.norneno.data.dto.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization of an Order also writes cartOrder, so CartOrder must be Serializable too, or
 * writing an order with a non-null cart throws NotSerializableException.
 */
public class Order implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("delivery_method")
    private String deliveryMethod;

    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("pickup_address")
    private String pickupAddress;

    /**
     * Stored as a binary double. A missing "total" key leaves 0.0, which looks the same as an
     * order that really totals zero.
     */
    @SerializedName("total")
    private double total;

    @SerializedName("cart")
    private CartOrder cartOrder;

    @SerializedName("street")
    private String street;

    @SerializedName("phone")
    private String phone;

    @SerializedName("block")
    private String block;

    @SerializedName("district_name")
    private String districtName;

    @SerializedName("entrance")
    private String entrance;

    @SerializedName("change")
    private String change;

    @SerializedName("code")
    private String code;

    @SerializedName("floor")
    private String floor;

    @SerializedName("home")
    private String home;

    @SerializedName("apartment")
    private String apartment;

    @SerializedName("persons")
    private String persons;

    @SerializedName("prepayment")
    private boolean prepayment;

    /**
     * The JSON key is "order_number" while the getter is getNumber. Only the annotation string
     * fixes the key, so renaming the field leaves the wire format unchanged.
     */
    @SerializedName("order_number")
    private String number;

    @SerializedName("comment")
    private String comment;

    @SerializedName("timestamp_countdown")
    private String timestampCountdown;

    /**
     * When parsed with NetworkUtility.getDefaultGson, both dates must match yyyy-MM-dd HH:mm:ss.
     * Text in another layout makes Gson throw a JsonSyntaxException instead of leaving the field
     * null.
     */
    @SerializedName("date")
    private Date date;

    @SerializedName("date_preorder")
    private Date datePreOrder;

    @SerializedName("status_order")
    private String status;

    @SerializedName("delivery_time")
    private String deliveryTime;

    public String getId() {
        return id;
    }

    public CartOrder getCartOrder() {
        return cartOrder;
    }

    public double getTotal() {
        return total;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getStreet() {
        return street;
    }

    public String getHome() {
        return home;
    }

    public String getBlock() {
        return block;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getCode() {
        return code;
    }

    public String getFloor() {
        return floor;
    }

    public String getApartment() {
        return apartment;
    }

    public String getChange() {
        return change;
    }

    public String getPersons() {
        return persons;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this order's date
     * too.
     */
    public Date getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public Date getDatePreOrder() {
        return datePreOrder;
    }

    public boolean isPrepayment() {
        return prepayment;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getTimestampCountdown() {
        return timestampCountdown;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getNumber() {
        return number;
    }
}
