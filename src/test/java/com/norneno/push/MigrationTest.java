/*
 * Checks the start-up upgrade step and the device check that gates it. The first test saves an old
 * app version of 340 and some regional settings, then reruns the application's onCreate. On an
 * ordinary build nothing changes; once the shadowed manufacturer is one that BuggyAndroidManager
 * flags, the saved version moves to the current one and the regional settings are gone. The second
 * test changes model, manufacturer and Android ID one at a time. ShadowBuild values stay set for
 * the rest of a test, so each step resets what the step before it set.
 */
package com.norneno.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.norneno.AppRule;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.db.dao.SettingsDao;
import com.norneno.data.dto.settings.RegionalSettings;
import com.norneno.domain.Globals;
import com.norneno.domain.managers.BuggyAndroidManager;
import com.norneno.domain.utility.DomainUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Rule
    public AppRule app = new AppRule();

    private final Globals globals = (Globals) RuntimeEnvironment.getApplication();

    @Test
    public void upgradeMigratesOnlyOnFlaggedDevice() {
        SettingsDao settings = DataBaseHelper.getInstance(globals).getSettingsDao();
        // Recreates the state an older install leaves behind: a saved version below the current
        // one, plus stored regional settings.
        SharedPrefUtil.updateVersionApp(globals, 340);
        settings.saveRegionalSettings(new RegionalSettings());

        globals.onCreate(); // the app starts again after an update, on an ordinary phone
        // An unchanged version and kept settings show that no migration ran on the default,
        // unflagged build values.
        assertEquals(340, SharedPrefUtil.getSavedAppVersion(globals));
        assertNotNull(settings.getRegionalSettings());

        // buggyAndroidFlags shows this same manufacturer value makes the device flagged, so this
        // second start takes the migration branch.
        ShadowBuild.setManufacturer("Genymotion");
        globals.onCreate();
        assertEquals(DomainUtils.getCurrentAppVersionCode(globals), SharedPrefUtil.getSavedAppVersion(globals));
        // Guards against a current version code of 340 or lower, which would let the equality
        // above hold without any upgrade.
        assertTrue(SharedPrefUtil.getSavedAppVersion(globals) > 340);
        // The migration removed the stored regional settings.
        assertNull(settings.getRegionalSettings());
    }

    @Test
    public void buggyAndroidFlags() {
        assertFalse(BuggyAndroidManager.isBuggyAndroid(globals));
        // An empty model does not count as flagged.
        ShadowBuild.setModel("");
        assertFalse(BuggyAndroidManager.isBuggyAndroid(globals));
        ShadowBuild.setModel("Android SDK built for x86 Emulator");
        assertTrue(BuggyAndroidManager.isBuggyAndroid(globals));
        // The model is reset first, so the next true result comes from the manufacturer alone.
        ShadowBuild.setModel("Pixel");
        ShadowBuild.setManufacturer("Genymotion");
        assertTrue(BuggyAndroidManager.isBuggyAndroid(globals));
        ShadowBuild.setManufacturer("Google");
        assertFalse(BuggyAndroidManager.isBuggyAndroid(globals));
        // With model and manufacturer now ordinary, this Android ID value by itself makes the
        // device flagged.
        Settings.Secure.putString(globals.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertTrue(BuggyAndroidManager.isBuggyAndroid(globals));
    }
}
