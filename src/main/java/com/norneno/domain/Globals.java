/*
 * Sets up the application once per process: crash reporting, the default font, and the image
 * loader, followed by a version migration check and a reset of pre-order mode. It also owns the
 * Basket, which is shared through getBasket. The onCreate steps run in the order written, on every
 * launch.
 */
package com.norneno.domain;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.norneno.R;
import com.norneno.data.SettingsPrefs;
import com.norneno.data.SharedPrefUtil;
import com.norneno.domain.managers.BuggyAndroidManager;
import com.norneno.domain.managers.ChangeVersionAppManager;
import com.norneno.domain.managers.CrashlyticsManager;
import com.norneno.domain.utility.DomainUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Globals extends Application {

    private static final int PART_FREE_MEMORY = 5;

    /**
     * The basket is created together with the application object, so each new process starts with
     * an empty cart.
     */
    private Basket basket = new Basket();

    public Basket getBasket() {
        return basket;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFabric();
        initCalligraphy();
        initUniversalImageLoader();
        checkMigrate();
        // Pre-order mode is switched off on every launch, whatever it was set to earlier.
        SettingsPrefs.setIsPreOrderMode(this, false);
    }

    private void initFabric() {
        Fabric.Builder builder = new Fabric.Builder(this);
        builder.kits(new Crashlytics());
        // Only the demo package reports under its own identifier. Every other package name reports
        // under the main application identifier.
        if (!getPackageName().equals("com.norneno.test.demo")) {
            builder.appIdentifier("com.norneno.application");
        } else {
            builder.appIdentifier("com.norneno.test.demo");
        }
        Fabric.with(builder.build());

        CrashlyticsManager.setAppName(getResources().getString(R.string.app_name));
        int userId = SharedPrefUtil.getUserId(this);
        // A stored user id of 0 is reported as "Unknown", and any other value is reported as its
        // decimal string.
        if (userId == 0) {
            CrashlyticsManager.setUserId("Unknown");
        } else {
            CrashlyticsManager.setUserId(String.valueOf(userId));
        }
    }

    private void initCalligraphy() {
        // Roboto Regular from the assets fonts folder becomes the default font. Individual views
        // can override it through the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/roboto_regular.ttf").setFontAttrId(R.attr.fontPath).build());
    }

    private void initUniversalImageLoader() {
        // Images are cached in memory and on disk, and the launcher icon is shown when a URI is
        // empty or loading fails.
        final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()// устанавливаем настройки
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build();

        // The memory cache limit is one fifth of the maximum heap. For example, a heap of
        // 268435456 bytes gives 53687091 bytes, about 51 MB. The int cast applies to maxMemory()
        // before the division.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this) //устанавливаем конфигурационные параметры
                .defaultDisplayImageOptions(defaultOptions)

                .memoryCache(new UsingFreqLimitedMemoryCache((int) Runtime.getRuntime().maxMemory() / PART_FREE_MEMORY))
                .diskCache(new UnlimitedDiskCache(StorageUtils.getIndividualCacheDirectory(this)))
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void checkMigrate() {
        final int currentVersionApp = DomainUtils.getCurrentAppVersionCode(this);
        final int oldVersionApp = SharedPrefUtil.getSavedAppVersion(this);

        // Migration runs only when the version changed and the device is flagged by
        // BuggyAndroidManager. In every other case the saved version is not updated, so this
        // comparison is repeated on each launch.
        if (currentVersionApp != oldVersionApp && BuggyAndroidManager.isBuggyAndroid(this)) {
            ChangeVersionAppManager appManager = new ChangeVersionAppManager(this);
            appManager.run(oldVersionApp);
            SharedPrefUtil.updateVersionApp(this, currentVersionApp);
        }
    }

}
