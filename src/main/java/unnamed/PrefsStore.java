/*
 * Reads and writes single values in the default SharedPreferences file; ConfigStore takes prefs
 * directly to batch many puts into one editor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's key-value store, over one SharedPreferences file. */
public class PrefsStore {
    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        // A missing key gives null here and 0 from getInt; a key that holds another type throws
        // ClassCastException.
        return prefs(context).getString(key, null);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        // Each put opens and applies its own editor, so a run of puts makes several separate
        // writes.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
