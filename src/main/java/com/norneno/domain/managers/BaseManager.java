package com.norneno.domain.managers;

import android.content.Context;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.delivery.DeliveryInfo;
import com.norneno.data.dto.delivery.WorkTime;
import com.norneno.data.dto.locations.District;
import com.norneno.data.dto.settings.RegionalSettings;

/**
 * Reads the stored settings afresh on each call; null while they are not stored.
 */
public abstract class BaseManager {

    /**
     * Working hours of the chosen district, seven days from Monday.
     */
    protected WorkTime getInstanceWorkTime(Context context) {
        District district = DataBaseHelper.getInstance(context).getSettingsDao().getDistrict();
        return district != null ? district.getWorkTime() : null;
    }

    protected DeliveryInfo getInstanceDeliveryInfo(Context context) {
        return DataBaseHelper.getInstance(context).getSettingsDao().getDeliveryInfo();
    }

    protected RegionalSettings getInstanceRegionalSettings(Context context) {
        return DataBaseHelper.getInstance(context).getSettingsDao().getRegionalSettings();
    }
}
