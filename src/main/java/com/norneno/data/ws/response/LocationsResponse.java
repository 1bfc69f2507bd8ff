/*
 * Answer to the locations request; its data, a list of countries, is returned as it is.
 */
package com.norneno.data.ws.response;

import com.norneno.data.dto.locations.Country;

import java.util.List;

public class LocationsResponse extends BaseResponse<List<Country>> {

    public List<Country> getCountries() {
        return data;
    }
}
