/*
 * Logs errors at error level under the tag ErrorReporter, and init puts a process-wide
 * uncaught-exception hook in front of whatever handler was already installed.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

/** Writes errors to the error log; after init, uncaught exceptions too. */
public class ErrorReporter {
    public static void report(String message, Throwable error) {
        Log.e("ErrorReporter", message, error);
    }

    /** Reports an uncaught exception, then hands it on to the handler that was there before. */
    public static void init(Application application) {
        // The previous handler is kept so the default crash handling still runs after the log;
        // calling init twice chains two hooks and logs each crash twice.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            report("Uncaught exception", error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
