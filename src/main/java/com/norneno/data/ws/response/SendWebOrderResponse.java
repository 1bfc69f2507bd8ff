/*
 * Reads the transaction id from the data object of the web order answer.
 */
package com.norneno.data.ws.response;

import com.google.gson.annotations.SerializedName;

public class SendWebOrderResponse extends BaseResponse<SendWebOrderResponse.Data> {

    public static class Data {
        /**
         * Filled from the JSON key transaction_id; stays 0 if the key is absent, since Gson leaves
         * the int at its default.
         */
        @SerializedName("transaction_id")
        private int transactionId;
    }

    /**
     * Opens the payment page of this order.
     */
    public int getTransactionId() {
        return data.transactionId;
    }
}
