/*
 * Tests LocationsManager.checkActual against the stub locations. With a saved location it either
 * updates the chain, the currency and the stored district from the fresh data, or sets the
 * force-update flag when the saved branch, district or zone is not found. The check helper clears
 * the flag before each run, so every step sees only its own result.
 */
package com.norneno.locations;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norneno.AppRule;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.locations.Country;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.domain.managers.LocationsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationsManagerTest {

    @Rule
    public AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void freshLocationsUpdateTheSavedOneOrFlagItAsGone() throws Exception {
        LocationsResponse fresh = Loc.locations();
        // With nothing saved, the flag stays unset and no currency is written.
        check(fresh, false); // nothing saved, nothing checked
        assertEquals("", SharedPrefUtil.getCurrency(context));

        // Saves an outdated chain, 999, with branch 103 and district 1021, then stores a different
        // district in the database to see whether it is replaced.
        Loc.save(999, 103, 1021);
        DataBaseHelper.getInstance(context).getSettingsDao()
                .saveDistrict(fresh.getCountries().get(0).getCityList().get(0).getDistricts().get(0));
        check(fresh, false);
        // The chain is corrected to 592, the currency is taken from the data, and the stored
        // district is swapped for Volzhsky, which matches the saved id 1021.
        assertEquals(592, SharedPrefUtil.getChainId(context));
        assertEquals("₽", SharedPrefUtil.getCurrency(context));
        assertEquals("Volzhsky", DataBaseHelper.getInstance(context).getSettingsDao().getDistrict().getName());

        // A district of another city does not fit branch 103, so the location is flagged and the
        // saved id is left as it was.
        SharedPrefUtil.saveDistrictId(context, 1001); // a district of another city
        check(fresh, true);
        assertEquals(1001, SharedPrefUtil.getDistrictId(context));

        // An unknown branch is flagged too; the branch and chain keep their values.
        SharedPrefUtil.saveBranchId(context, 555);
        check(fresh, true);
        assertEquals(555, SharedPrefUtil.getBranchId(context));
        assertEquals(592, SharedPrefUtil.getChainId(context));

        SharedPrefUtil.saveBranchId(context, 103);
        // The branch fits again, but zone "de" belongs to none of the fresh countries, so it is
        // flagged and the zone is kept.
        SharedPrefUtil.saveCountryData(context, NetworkUtility.getDefaultGson().fromJson("{\"zone\":\"de\"}", Country.class));
        check(fresh, true);
        assertEquals("de", SharedPrefUtil.getZone(context));
    }

    private void check(LocationsResponse fresh, boolean gone) {
        // Clearing first means the assertion sees only what this checkActual call set.
        SharedPrefUtil.setNeedForceUpdateLocation(context, false);
        new LocationsManager(fresh).checkActual(context);
        assertEquals(gone, SharedPrefUtil.isNeedForceUpdateLocation(context));
    }
}
