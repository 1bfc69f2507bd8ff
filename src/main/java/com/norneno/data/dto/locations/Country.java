/*
 * Describes one country from the server's location data: a name, format strings for costs and
 * dates, a zone string, three currency labels and its list of cities. Fields are filled only
 * through their @SerializedName keys. A missing key leaves its field null.
 */
package com.norneno.data.dto.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Country implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("cost_format")
    private String costFormat;

    @SerializedName("date_format")
    private String dateFormat;

    @SerializedName("zone")
    private String zone;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    @SerializedName("currency_short_text")
    private String currencyShortText;

    @SerializedName("currency_middle_text")
    private String currencyMiddleText;

    /**
     * Null when the JSON has no "cities" key. The getter returns this same list reference, so a
     * caller that edits it changes this country's data.
     */
    @SerializedName("cities")
    private List<City> cityList;

    public String getName() {
        return name;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCurrencyShortText() {
        return currencyShortText;
    }

    public String getCurrencyMiddleText() {
        return currencyMiddleText;
    }

    public String getZone() {
        return zone;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getCostFormat() {
        return costFormat;
    }

    public List<City> getCityList() {
        return cityList;
    }
}
