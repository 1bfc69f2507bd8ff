/*
 * Checks three rules of the main screen's helpers under Robolectric: which rows LeftMenuManager
 * lists, which previous versions make ChangeVersionAppManager drop stored regional settings, and
 * when StatisticManager sends a registration request. The last test reads the sent request queries
 * through MainScreenTest's recording cookie handler, which it starts before and stops after.
 */
package com.norneno.main;

import static com.norneno.data.dto.leftmenu.TYPE_ITEM.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Application;

import com.annimon.stream.Stream;
import com.norneno.AppRule;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.dao.SettingsDao;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.settings.RegionalSettings;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.domain.managers.ChangeVersionAppManager;
import com.norneno.domain.managers.LeftMenuManager;
import com.norneno.domain.managers.StatisticManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
    @Rule
    public AppRule app = new AppRule();
    final Application ctx = RuntimeEnvironment.getApplication();

    @Test
    public void leftMenuHasAboutOnlyWithAboutText() {
        // With no about text the ABOUT row is left out; with any text it is appended after BASKET.
        assertEquals(asList(MENU, SALE, ORDER_HISTORY, BASKET), Stream.of(new LeftMenuManager(ctx, null).getItems()).map(i -> i.getType()).toList());
        assertEquals(asList(MENU, SALE, ORDER_HISTORY, BASKET, ABOUT), Stream.of(new LeftMenuManager(ctx, "Open daily").getItems()).map(i -> i.getType()).toList());
    }

    @Test
    public void versionChangeClearsSettingsOnlyWhenComingFromBeforeApi347() {
        SettingsDao settings = DataBaseHelper.getInstance(ctx).getSettingsDao();
        // Both 0 and 347 keep the settings, so 0 is not treated as an older version; only 346
        // below clears them.
        for (int old : new int[]{0, 347}) {
            settings.saveRegionalSettings(new RegionalSettings());
            new ChangeVersionAppManager(ctx).run(old);
            assertNotNull(settings.getRegionalSettings());
        }
        new ChangeVersionAppManager(ctx).run(346);
        assertNull(settings.getRegionalSettings());
    }

    @Test
    public void statisticSendsOnlyWhenNeededAndKeepsTheServersClientId() {
        MainScreenTest.startRecording();
        NorneNoController controller = new NorneNoController();
        controller.attach(ctx);
        StatisticManager manager = new StatisticManager(ctx, controller);
        // The first run sends the request and stores the client id the stub server returns, 1.
        register(manager, 101, false);
        assertEquals(1, SharedPrefUtil.getUserId(ctx));
        register(manager, 101, false); // nothing changed: not sent
        assertEquals(1, MainScreenTest.count("registration_application"));
        register(manager, 102, false);
        // A changed branch sends again, and force sends even when nothing changed, giving 3; the
        // last request carries the new branch and the stored client id 1.
        register(manager, 102, true);
        assertEquals(3, MainScreenTest.count("registration_application"));
        assertTrue(MainScreenTest.last("registration_application").contains("&branch_id=102&") && MainScreenTest.last("registration_application").endsWith("&client_id=1"));
        register(manager, 999, false); // refused by the server: nothing saved, so sent again
        register(manager, 999, false);
        // Each of the two refused runs sends, 3 + 2 = 5, and the stored client id stays 1.
        assertEquals(5, MainScreenTest.count("registration_application"));
        assertEquals(1, SharedPrefUtil.getUserId(ctx));
        // With the client id reset to 0, an unchanged branch is sent again and the server's next
        // id, 2, is stored.
        SharedPrefUtil.saveUserId(ctx, 0);
        register(manager, 102, false);
        assertEquals(6, MainScreenTest.count("registration_application"));
        assertEquals(2, SharedPrefUtil.getUserId(ctx));
        MainScreenTest.stopRecording();
    }

    /** The manager waits for the answer, which the main looper delivers: run it on a thread of its own. */
    private void register(StatisticManager manager, int branchId, boolean force) {
        // The stored branch and the argument are the same id.
        SharedPrefUtil.saveBranchId(ctx, branchId);
        Thread thread = new Thread(() -> manager.run(branchId, force));
        thread.start();
        // Idling the main looper until the thread ends lets the answer reach the waiting manager.
        AppRule.idleUntil(() -> !thread.isAlive());
    }
}
