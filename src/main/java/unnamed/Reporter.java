/*
 * Logs at info level under the tag Reporter, but only after install has been given a non-null
 * config; the config's contents are never read.
 */
package unnamed;

import android.util.Log;

/** Logs the app's messages once installed; before that they are dropped. */
public class Reporter {
    private static ReporterConfig config;

    public static class ReporterConfig {
    }

    public static void install(ReporterConfig reporterConfig) {
        config = reporterConfig;
    }

    public static void log(String message) {
        if (config != null) {
            Log.i("Reporter", message);
        }
    }
}
