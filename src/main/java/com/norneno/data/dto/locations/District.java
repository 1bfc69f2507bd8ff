package com.norneno.data.dto.locations;

import com.norneno.data.dto.delivery.WorkTime;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

/**
 * A delivery district with its phone and its working hours, seven days from Monday.
 */
@Getter
public class District implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("work_time")
    private WorkTime workTime;
}
