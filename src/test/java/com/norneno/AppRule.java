package com.norneno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.ws.services.RetrofitSpiceService;
import com.squareup.okhttp.ConnectionPool;
import com.sun.net.httpserver.HttpsServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import testserver.Server;

/**
 * What every app test needs: the server stand-in on the port of R.string.server_host, and robospice's
 * service bound as Android would bind it (Robolectric creates no service on bindService()).
 */
public class AppRule extends ExternalResource {

    public HttpsServer server;

    @Override
    protected void before() throws Throwable {
        ConnectionPool.getDefault().evictAll(); // else OkHttp retries on a connection to the last test's server
        Application app = RuntimeEnvironment.getApplication();
        String host = app.getString(R.string.server_host);
        server = Server.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)), "stubs/server");
        RetrofitSpiceService service = Robolectric.setupService(RetrofitSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RetrofitSpiceService.class),
                service.onBind(new Intent(app, RetrofitSpiceService.class)));
    }

    @Override
    protected void after() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // snackbars time out: their queue is static
        server.stop(0);
        try { // the app keeps one database helper for its life; each test has a new app
            Field instance = DataBaseHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds: requests run on other threads and post back. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
