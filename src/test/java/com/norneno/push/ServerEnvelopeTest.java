/*
 * Runs NorneNoController's location requests against the HTTPS test server that AppRule starts. It
 * checks three kinds of envelope: a full answer, an answer carrying only the cache marker, and a
 * body whose data does not have the expected shape. load turns the callback API into a return
 * value by waiting until either listener method has fired.
 */
package com.norneno.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norneno.AppRule;
import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.domain.background.ILoadListener;
import com.norneno.domain.controller.NorneNoController;
import com.octo.android.robospice.exception.NetworkException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import testserver.Server;

@RunWith(RobolectricTestRunner.class)
public class ServerEnvelopeTest {

    @Rule
    public AppRule app = new AppRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void successCacheMarkerAndFailuresOfLocations() throws Exception {
        NorneNoController controller = new NorneNoController();
        controller.attach(RuntimeEnvironment.getApplication());
        // fresh data, stored; then the server answers the stored version with the cache marker only
        assertEquals(2, ((LocationsResponse) load(controller::getLocation)).getCountries().size());
        // The second call sends the stored version as its timestamp. The server's versioned answer
        // then holds only system "cache", so the two countries must come from the stored copy.
        assertEquals(2, ((LocationsResponse) load(controller::getLocation)).getCountries().size());

        // a body that is not the envelope fails as the network does: the stored copy if there is one
        int port = app.server.getAddress().getPort();
        // The server is stopped and later restarted on the same port, so requests reach the new
        // server at the address already in use.
        app.server.stop(0);
        File dir = folder.newFolder();
        // The new folder needs the key store too, because Server.start loads server.p12 from it.
        Files.copy(new File("stubs/server/server.p12").toPath(), new File(dir, "server.p12").toPath());
        new File(dir, "data").mkdir();
        // Here data is a string rather than the list of countries, so the body parses as JSON but
        // does not fit LocationsResponse.
        Files.write(new File(dir, "data/locations.json").toPath(), "{\"version\":2,\"data\":\"none\"}".getBytes(StandardCharsets.UTF_8));
        app.server = Server.start(port, dir.getPath());
        // The forced request has to reach the server and so meets the bad body.
        assertTrue(load(controller::getForcedLocations) instanceof NetworkException);
        // The plain request still yields the two countries stored by the first calls.
        assertEquals(2, ((LocationsResponse) load(controller::getLocation)).getCountries().size());
        controller.detach();
    }

    /** The answer or the failure the listener got. */
    private static Object load(Consumer<ILoadListener<LocationsResponse>> request) {
        // A one-element array lets the anonymous listener store a value that the wait below can
        // read.
        Object[] result = new Object[1];
        request.accept(new ILoadListener<LocationsResponse>() {
            @Override
            public void onSuccess(LocationsResponse answer) {
                result[0] = answer;
            }

            @Override
            public void onFailure(Exception e) {
                result[0] = e;
            }
        });
        // Waits until either callback has stored something. An onSuccess call with null would
        // never end the wait.
        AppRule.idleUntil(() -> result[0] != null);
        return result[0];
    }
}
