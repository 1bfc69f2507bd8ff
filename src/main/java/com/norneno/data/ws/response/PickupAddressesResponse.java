/*
 * Answer to the pickup addresses request; its data, a list of addresses, is returned as it is.
 */
package com.norneno.data.ws.response;

import com.norneno.data.dto.PickupAddress;

import java.util.List;

public class PickupAddressesResponse extends BaseResponse<List<PickupAddress>> {

    public List<PickupAddress> getPickupAddresses() {
        return data;
    }
}
