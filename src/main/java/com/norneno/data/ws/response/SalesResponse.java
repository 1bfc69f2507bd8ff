/*
 * Answer to the sales request; its data, an ArrayList of sales, is returned as it is.
 */
package com.norneno.data.ws.response;

import com.norneno.data.dto.Sale;

import java.util.ArrayList;

public class SalesResponse extends BaseResponse<ArrayList<Sale>> {

    public ArrayList<Sale> getSales() {
        return data;
    }
}
