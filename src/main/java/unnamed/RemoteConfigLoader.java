/*
 * Fetches a config over HTTP from the address stored under config_url, which a config's links
 * section can set, as ConfigTest shows. load reads that address on the calling thread and runs the
 * download on a new thread. There, apply compares the fetched build with the one stored under
 * aa2ag and stores all six sections through ConfigStore only when the fetched build is higher,
 * then records the new build and sets aaw. Network and parse failures are logged through
 * ErrorReporter, while an equal or older build is skipped without a log.
 */
package unnamed;

import android.app.Application;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Syncs a newer config from the address that a stored config gives under "config_url". */
public class RemoteConfigLoader {
    private final Application application;

    public RemoteConfigLoader(Application application) {
        this.application = application;
    }

    /** Fetches off the main thread, which it returns; null with no address stored. */
    public Thread load() {
        final String url = PrefsStore.getString(application, "config_url");
        if (url == null) {
            return null;
        }
        Thread thread = new Thread(() -> {
            // The whole body is read into memory and decoded as UTF-8.
            try (InputStream in = new URL(url).openStream()) {
                apply(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                ErrorReporter.report("Remote config sync fail", e);
            }
        });
        thread.start();
        return thread;
    }

    /** A config that is no JSON object or has no build throws, and is reported by load. */
    private void apply(String config) throws Exception {
        // getInt throws on a missing or non-numeric build, unlike ConfigStore.getBuild, which
        // gives 0.
        int build = new JSONObject(config).getInt("build");
        // With 3 stored, a fetched build 3 is skipped and a build 5 is stored.
        if (build <= PrefsStore.getInt(application, "aa2ag")) {
            return;
        }
        ConfigStore.storeGeneral(application, config);
        ConfigStore.storeAds(application, config);
        ConfigStore.storeUnits(application, config);
        ConfigStore.storeTimings(application, config);
        ConfigStore.storeLinks(application, config);
        ConfigStore.storeFlags(application, config);
        ConfigStore.applyStored(application);
        // The build is recorded only after applyStored, so a throw while storing leaves the old
        // build and the next load tries again.
        PrefsStore.putInt(application, "aa2ag", build);
        PrefsStore.putBoolean(application, "aaw", true);
    }
}
