/*
 * Registers the process-wide lifecycle owner with the application, so observers get start and stop
 * events as activities come and go.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

/** Sets up, before Application.onCreate, what the app's SDKs rest on: the process lifecycle. */
public class SdkInstaller {
    public static void install(Application application) {
        ProcessLifecycleOwner.init(application);
    }
}
