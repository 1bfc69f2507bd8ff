/*
 * Holds delivery settings that Gson parses from the JSON keys named in the @SerializedName
 * annotations. The class has only getters, so nothing here changes a value after parsing, and each
 * list getter returns the stored list itself rather than a copy.
 */
package com.norneno.data.dto.delivery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeliveryInfo implements Serializable {

    /**
     * The time group covers the base value, the time_add value, its time_period list and the
     * time_set flag, which callers read through isExtraTime().
     */
    @SerializedName("time")
    private int timeDelivery;
    @SerializedName("time_add")
    private int extraTimeDelivery;
    @SerializedName("time_period")
    private List<TimePeriod> extraTimeDeliveryPeriods;
    @SerializedName("time_set")
    private boolean isExtraTime;
    /**
     * The paid group maps paid_cost, paid_min and paid_free to ints; the paid_set flag is exposed
     * as isNotFreeDelivery.
     */
    @SerializedName("paid_cost")
    private int deliveryCost;
    @SerializedName("paid_min")
    private int minSumOrder;
    @SerializedName("paid_free")
    private int minSumFreeDelivery;
    @SerializedName("paid_set")
    private boolean isNotFreeDelivery;
    /**
     * The osumm group is last: osumm_days arrives as plain integers, osumm_time as a TimePeriod
     * list, and osumm_set as the isExtraMinSum flag.
     */
    @SerializedName("osumm")
    private int extraSum;
    @SerializedName("osumm_days")
    private List<Integer> extraSumDays;
    @SerializedName("osumm_time")
    private List<TimePeriod> extraDayPeriods;
    @SerializedName("osumm_set")
    private boolean isExtraMinSum;


    public int getTimeDelivery() {
        return timeDelivery;
    }

    public int getExtraTimeDelivery() {
        return extraTimeDelivery;
    }

    public List<TimePeriod> getExtraTimeDeliveryPeriods() {
        return extraTimeDeliveryPeriods;
    }

    public boolean isExtraTime() {
        return isExtraTime;
    }

    public int getDeliveryCost() {
        return deliveryCost;
    }

    public int getMinSumOrder() {
        return minSumOrder;
    }

    public int getMinSumFreeDelivery() {
        return minSumFreeDelivery;
    }

    public boolean isNotFreeDelivery() {
        return isNotFreeDelivery;
    }

    public int getExtraSum() {
        return extraSum;
    }

    public List<Integer> getExtraSumDays() {
        return extraSumDays;
    }

    public List<TimePeriod> getExtraDayPeriods() {
        return extraDayPeriods;
    }

    public boolean isExtraMinSum() {
        return isExtraMinSum;
    }
}
