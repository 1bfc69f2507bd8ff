/*
 * Reconciles the branch and district saved in preferences with a fresh locations response,
 * refreshing the stored country, branch, chain and district while they still exist. checkActual
 * walks from country by zone, to city by the saved branch id, to district by the saved district
 * id. The first level with no match sets the forced-location-update flag and stops; values saved
 * at earlier levels stay.
 */
package com.norneno.domain.managers;

import android.content.Context;

import com.annimon.stream.Stream;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.locations.City;
import com.norneno.data.dto.locations.Country;
import com.norneno.data.dto.locations.District;
import com.norneno.data.ws.response.LocationsResponse;

import java.util.List;

public class LocationsManager {
    private LocationsResponse locations;

    public LocationsManager(LocationsResponse locations) {
        this.locations = locations;
    }

    public void checkActual(Context context) {
        int oldBranchId = SharedPrefUtil.getBranchId(context);
        int oldDistrictId = SharedPrefUtil.getDistrictId(context);

        // If either saved id is -1 or below, no check runs at all.
        if (oldBranchId > -1 && oldDistrictId > -1) {
            checkActualCountry(context, oldBranchId, oldDistrictId);
        }
    }

    private void checkActualCountry(Context context, int oldBranchId, int oldDistrictId) {
        String zone = SharedPrefUtil.getZone(context);

        for (Country country : locations.getCountries()) {
            // The country is matched by the saved zone, and its data is saved before the city is
            // looked up.
            if (zone.equals(country.getZone())) {
                SharedPrefUtil.saveCountryData(context, country);
                checkActualCity(context, country.getCityList(), oldBranchId, oldDistrictId);
                return;
            }
        }

        setNeedForcedUpdate(context);
    }

    private void checkActualCity(Context context, List<City> cities, int oldBranchId, int oldDistrictId) {
        City newCity = getNewCity(cities, oldBranchId);

        if (newCity == null) {
            setNeedForcedUpdate(context);
        } else {
            SharedPrefUtil.saveBranchId(context, newCity.getId());
            SharedPrefUtil.saveChainId(context, newCity.getChainId());
            checkActualDistrict(context, newCity, oldDistrictId);
        }
    }

    /**
     * The saved branch id is compared against city ids; the first match wins and no match gives
     * null.
     */
    private City getNewCity(List<City> cities, int oldBranchId) {
        return Stream.of(cities)
                .filter(value -> value.getId() == oldBranchId)
                .findFirst()
                .orElse(null);
    }

    private void checkActualDistrict(Context context, City newCity, int oldDistrictId) {
        for (District district : newCity.getDistricts()) {
            if (district.getId() == oldDistrictId) {
                SharedPrefUtil.saveDistrictId(context, district.getId());
                // Besides the preference, the matched district is written to the settings table.
                DataBaseHelper.getInstance(context).getSettingsDao().saveDistrict(district);
                return;
            }
        }

        setNeedForcedUpdate(context);
    }

    private void setNeedForcedUpdate(Context context) {
        SharedPrefUtil.setNeedForceUpdateLocation(context, true);
    }
}
