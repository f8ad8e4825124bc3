/*
 * Checks that AppBootstrap.applyConfig stores a config's sections only when its build is higher
 * than the stored one, or when no build is stored. It also checks that RemoteConfigLoader pulls a
 * newer build from a local HTTP server and, once that server is gone, logs the failure and keeps
 * the stored build.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Application;

import com.DaldaVex.GummyTilesHopGame.TestApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppBootstrap boot = new AppBootstrap(app, "DaldaVex");

    @Test
    public void applyConfigTakesOnlyANewerBuildOrAnyOverNone() {
        boot.applyConfig("abcde");
        assertThrows(IllegalArgumentException.class, () -> boot.applyConfig("no JSON config"));
        // The rejected config leaves the stored build at its default of 0.
        assertEquals(0, PrefsStore.getInt(app, "aa2ag"));
        // A config with no build still stores its units while no build is stored.
        boot.applyConfig("{\"units\": {\"aa2aj\": \"unit-0\"}}");
        assertEquals("unit-0", PrefsStore.getString(app, "aa2aj"));
        // Build 3 is taken over none; the second build 3 and the older build 2 are skipped, so
        // unit-3 stays.
        boot.applyConfig("{\"build\": 3, \"units\": {\"aa2aj\": \"unit-3\"}}");
        boot.applyConfig("{\"build\": 3, \"units\": {\"aa2aj\": \"again-3\"}}");
        boot.applyConfig("{\"build\": 2, \"units\": {\"aa2aj\": \"unit-2\"}}");
        assertEquals("unit-3", PrefsStore.getString(app, "aa2aj"));
    }

    @Test
    public void remoteSyncStoresANewerBuildAndSurvivesAnUnreachableServer() throws Exception {
        byte[] body = "{\"build\": 5, \"units\": {\"aa2aj\": \"unit-5\"}}".getBytes();
        // Port 0 lets the system pick a free port, which getAddress gives back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
        // config_url arrives through the links section, whose entries ConfigStore stores under
        // their own keys.
        boot.applyConfig("{\"build\": 3, \"links\": {\"config_url\": \"" + url + "\"}}");
        // join waits for the download thread, so the asserts see its writes.
        new RemoteConfigLoader(app).load().join();
        server.stop(0);
        assertEquals(5, PrefsStore.getInt(app, "aa2ag"));
        assertEquals("unit-5", PrefsStore.getString(app, "aa2aj"));

        // The server is stopped, so the connection fails; the error is logged and the stored build
        // stays at 5.
        new RemoteConfigLoader(app).load().join();
        assertEquals(5, PrefsStore.getInt(app, "aa2ag"));
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").stream()
                .anyMatch(log -> log.msg.equals("Remote config sync fail")));
    }
}
