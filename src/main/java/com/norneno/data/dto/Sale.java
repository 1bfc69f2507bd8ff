/*
 * A Gson-mapped promotion record whose accessors Lombok generates; isShowDetail has no
 * @SerializedName, so Gson matches it only by its field name.
 */
package com.norneno.data.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class Sale implements Serializable {

    @SerializedName("id")
    private int saleId;

    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("description")
    private String description;
    private boolean isShowDetail;
}
