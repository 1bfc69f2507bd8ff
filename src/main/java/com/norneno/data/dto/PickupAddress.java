/*
 * One pickup point as sent by the server, with an id and an address text; Lombok generates the
 * getters.
 */
package com.norneno.data.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class PickupAddress implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("address")
    private String address;
}
