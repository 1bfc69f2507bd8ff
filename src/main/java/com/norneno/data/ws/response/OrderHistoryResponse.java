/*
 * Answer to the order history request; its data, a list of orders, is returned as it is.
 */
package com.norneno.data.ws.response;

import com.norneno.data.dto.history.Order;

import java.util.List;

public class OrderHistoryResponse extends BaseResponse<List<Order>> {

    public List<Order> getData() {
        return data;
    }
}
