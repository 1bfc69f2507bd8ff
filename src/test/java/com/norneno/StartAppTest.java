/*
 * Starts the app from its launch intent under Robolectric at a phone screen size. It waits for the
 * location list to fill from the test server, then draws the window into a PNG file.
 */
package com.norneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norneno.presentation.feature.locations.activity.LocationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The app as a phone starts it: the launcher activity of the manifest, with the real application. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    /**
     * Starts the test server before the test and stops it after.
     */
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void launcherShowsCountriesAndWritesScreenshot() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher must be LocationActivity.
        assertEquals(LocationActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, then the first layout.
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, launch).setup().get();
        AppRule.idleUntil(() -> activity.findViewById(R.id.locations_recycler_view) != null);
        RecyclerView list = activity.findViewById(R.id.locations_recycler_view);
        // The server's data yields two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().length() > 0);

        View decor = activity.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at xhdpi, twice the dp, so about 720 by 1280
        // pixels; native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the folder is created if missing.
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
    }
}
