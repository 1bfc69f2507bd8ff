package com.norneno.data.dto.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

/**
 * A branch of a chain; id is the branch id.
 */
@Getter
public class City implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("chain_id")
    private int chainId;

    @SerializedName("name")
    private String name;

    @SerializedName("districts")
    private List<District> districts;
}
