/*
 * Stores and loads three objects of the chosen location: the delivery info, the regional settings
 * and the district. Each is kept as a JSON row of DataBaseHelper under a fixed name. Each save
 * overwrites the earlier value. clear is reached through SharedPrefUtil.clearSetting.
 */
package com.norneno.data.db.dao;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.delivery.DeliveryInfo;
import com.norneno.data.dto.locations.District;
import com.norneno.data.dto.settings.RegionalSettings;

/**
 * Server settings of the chosen location. Each getter returns null while nothing is stored.
 */
public class SettingsDao {

    /**
     * Row names in the shared store table; they must not clash with the other names in it, such as
     * UserDao's "user".
     */
    private static final String KEY_DELIVERY_INFO = "delivery_info";
    private static final String KEY_REGIONAL_SETTINGS = "regional_settings";
    private static final String KEY_DISTRICT = "district";

    /**
     * The singleton helper, passed in by DataBaseHelper when it creates this DAO.
     */
    private final DataBaseHelper dataBaseHelper;

    public SettingsDao(DataBaseHelper dataBaseHelper) {
        this.dataBaseHelper = dataBaseHelper;
    }

    /**
     * Saving null keeps a row whose value reads back as null.
     */
    public void saveDeliveryInfo(DeliveryInfo deliveryInfo) {
        dataBaseHelper.put(KEY_DELIVERY_INFO, deliveryInfo);
    }

    public DeliveryInfo getDeliveryInfo() {
        return dataBaseHelper.get(KEY_DELIVERY_INFO, DeliveryInfo.class);
    }

    public void saveRegionalSettings(RegionalSettings regionalSettings) {
        dataBaseHelper.put(KEY_REGIONAL_SETTINGS, regionalSettings);
    }

    public RegionalSettings getRegionalSettings() {
        return dataBaseHelper.get(KEY_REGIONAL_SETTINGS, RegionalSettings.class);
    }

    public void saveDistrict(District district) {
        dataBaseHelper.put(KEY_DISTRICT, district);
    }

    public District getDistrict() {
        return dataBaseHelper.get(KEY_DISTRICT, District.class);
    }

    /**
     * Drops delivery info and regional settings; the chosen district stays.
     */
    public void clear() {
        dataBaseHelper.remove(KEY_DELIVERY_INFO);
        dataBaseHelper.remove(KEY_REGIONAL_SETTINGS);
    }
}
