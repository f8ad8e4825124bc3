// Stand-in for androidx.multidex's MultiDexApplication, which is served only as an AAR. On API 21
// and later the platform loads every dex file itself, so there is nothing to install.
package androidx.multidex;

import android.app.Application;

/**
 * There is no attachBaseContext override here, whereas the library's calls MultiDex.install.
 */
public class MultiDexApplication extends Application {
}
