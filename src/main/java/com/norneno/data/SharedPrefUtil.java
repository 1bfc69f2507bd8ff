/*
 * Wraps one private preferences file holding the user id, the saved app version code, the chosen
 * chain, branch and district, the country's zone and formats, two flags and a dialog timestamp.
 * Each getter passes a default for a missing key, so callers never get an absent value, except
 * that an empty currency comes back as "". Writes go through apply(), which is asynchronous on
 * disk but visible at once to later reads. saveCountryData and clearLocation change groups of keys
 * in one editor. clearSetting reaches into DataBaseHelper and does not touch this file.
 */
package com.norneno.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.norneno.R;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.locations.Country;

/**
 * Saved location ids, country formats and small flags. Ids read -1 while unset, the user id 0.
 */
public final class SharedPrefUtil {

    private static final String PREFS_NAME = "norneno_prefs";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_BRANCH_ID = "branch_id";
    private static final String KEY_DISTRICT_ID = "district_id";
    private static final String KEY_CHAIN_ID = "chain_id";
    private static final String KEY_ZONE = "zone";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_COST_FORMAT = "cost_format";
    private static final String KEY_DATE_FORMAT = "date_format";
    private static final String KEY_FORCE_UPDATE_LOCATION = "force_update_location";
    private static final String KEY_DIALOG_SAVE_LOCATION = "dialog_save_location";
    private static final String KEY_TIME_UPDATE_DIALOG = "time_update_dialog";

    /**
     * Returned by getCostFormat until a country with a non-null cost format is saved.
     */
    private static final String DEFAULT_COST_FORMAT = "p c";
    /**
     * Returned by getDateFormat until a country with a non-null date format is saved.
     */
    private static final String DEFAULT_DATE_FORMAT = "dd.MM.yyyy HH:mm";
    /**
     * Only the chain, branch and district ids fall back to this value; the user id and app version
     * fall back to 0.
     */
    private static final int UNSET_ID = -1;

    private SharedPrefUtil() {
    }

    /**
     * Android returns the same preferences object for the same name within a process, so reads see
     * values that an earlier apply() wrote.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Shared by the int setters; apply() does not report whether the disk write succeeded.
     */
    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getUserId(Context context) {
        return prefs(context).getInt(KEY_USER_ID, 0);
    }

    public static void saveUserId(Context context, int userId) {
        putInt(context, KEY_USER_ID, userId);
    }

    /**
     * Reads 0 until updateVersionApp has stored a version code.
     */
    public static int getSavedAppVersion(Context context) {
        return prefs(context).getInt(KEY_APP_VERSION, 0);
    }

    public static void updateVersionApp(Context context, int versionCode) {
        putInt(context, KEY_APP_VERSION, versionCode);
    }

    public static int getBranchId(Context context) {
        return prefs(context).getInt(KEY_BRANCH_ID, UNSET_ID);
    }

    public static void saveBranchId(Context context, int branchId) {
        putInt(context, KEY_BRANCH_ID, branchId);
    }

    public static int getDistrictId(Context context) {
        return prefs(context).getInt(KEY_DISTRICT_ID, UNSET_ID);
    }

    public static void saveDistrictId(Context context, int districtId) {
        putInt(context, KEY_DISTRICT_ID, districtId);
    }

    public static int getChainId(Context context) {
        return prefs(context).getInt(KEY_CHAIN_ID, UNSET_ID);
    }

    public static void saveChainId(Context context, int chainId) {
        putInt(context, KEY_CHAIN_ID, chainId);
    }

    /**
     * Until a country is saved, the app's own zone is used.
     */
    public static String getZone(Context context) {
        // The fallback string is loaded from resources on every call, even when a zone is stored,
        // because it is an argument of getString.
        return prefs(context).getString(KEY_ZONE, context.getString(R.string.point_zone));
    }

    public static String getCurrency(Context context) {
        // Empty rather than null until a country with a currency symbol is saved.
        return prefs(context).getString(KEY_CURRENCY, "");
    }

    public static String getCostFormat(Context context) {
        return prefs(context).getString(KEY_COST_FORMAT, DEFAULT_COST_FORMAT);
    }

    public static String getDateFormat(Context context) {
        return prefs(context).getString(KEY_DATE_FORMAT, DEFAULT_DATE_FORMAT);
    }

    /**
     * A null value removes its key, so the default is read back instead.
     */
    public static void saveCountryData(Context context, Country country) {
        // country must not be null. All four keys go into one editor and are applied together; for
        // example, a country with a null date format makes getDateFormat return dd.MM.yyyy HH:mm
        // again.
        prefs(context).edit()
                .putString(KEY_ZONE, country.getZone())
                .putString(KEY_CURRENCY, country.getCurrencySymbol())
                .putString(KEY_COST_FORMAT, country.getCostFormat())
                .putString(KEY_DATE_FORMAT, country.getDateFormat())
                .apply();
    }

    /**
     * Forgets the chosen branch and district, so the location is asked again. The chain id stays
     * for the chain-change check of the next choice.
     */
    public static void clearLocation(Context context) {
        // Both removals share one editor, so afterwards getBranchId and getDistrictId both read
        // -1.
        prefs(context).edit().remove(KEY_BRANCH_ID).remove(KEY_DISTRICT_ID).apply();
    }

    /**
     * Forgets the stored server settings (delivery info and regional settings), so they are
     * loaded again.
     */
    public static void clearSetting(Context context) {
        // Works only on the database table, not on this preferences file; the district row in that
        // table is kept.
        DataBaseHelper.getInstance(context).getSettingsDao().clear();
    }

    public static boolean isNeedForceUpdateLocation(Context context) {
        // Reads false until setNeedForceUpdateLocation(true) has been called.
        return prefs(context).getBoolean(KEY_FORCE_UPDATE_LOCATION, false);
    }

    public static void setNeedForceUpdateLocation(Context context, boolean isNeed) {
        prefs(context).edit().putBoolean(KEY_FORCE_UPDATE_LOCATION, isNeed).apply();
    }

    public static boolean isNeedDialogSaveLocation(Context context) {
        // Defaults to true, and no method in this class stores true, so the value turns false once
        // setNeedDialogSaveLocation has run and stays false.
        return prefs(context).getBoolean(KEY_DIALOG_SAVE_LOCATION, true);
    }

    /**
     * Marks the "location saved" dialog as shown; it is not needed any more.
     */
    public static void setNeedDialogSaveLocation(Context context) {
        prefs(context).edit().putBoolean(KEY_DIALOG_SAVE_LOCATION, false).apply();
    }

    public static long getTimeToShowUpdateDialog(Context context) {
        // Reads 0 while no time has been stored.
        return prefs(context).getLong(KEY_TIME_UPDATE_DIALOG, 0);
    }

    public static void setTimeToShowUpdateDialog(Context context, long time) {
        prefs(context).edit().putLong(KEY_TIME_UPDATE_DIALOG, time).apply();
    }
}
