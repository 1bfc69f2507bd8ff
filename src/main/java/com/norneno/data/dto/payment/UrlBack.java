/*
 * Holds two lists of strings from the server under the keys "success" and "fail". Either list is
 * null when its key is absent.
 */
package com.norneno.data.dto.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UrlBack implements Serializable {

    @SerializedName("success")
    private List<String> success;

    @SerializedName("fail")
    private List<String> fail;

    public List<String> getSuccess() {
        return success;
    }

    public List<String> getFail() {
        return fail;
    }
}
