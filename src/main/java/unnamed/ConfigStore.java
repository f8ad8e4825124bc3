/*
 * Copies the entries of named sections of a JSON config into the app's SharedPreferences, each
 * under its own key, so all sections share one flat key space and a later section's key overwrites
 * an earlier one of the same name. Each store call goes through storeSection, which opens one
 * shared editor on first need and queues puts on it. Nothing is written until applyStored applies
 * that editor and clears it, so callers run their store calls first and then applyStored, as
 * RemoteConfigLoader does. A config text that fails to parse discards everything queued so far.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Stores each section's entries under their own names, held until applyStored writes them in one edit. */
public class ConfigStore {
    /**
     * Null means nothing is queued; it is static, so every caller in the process adds to the same
     * batch until applyStored.
     */
    private static SharedPreferences.Editor pending;

    /** The config's build; 0 when it has none or is no JSON object. */
    public static int getBuild(String config) {
        try {
            // optInt also turns a numeric string such as "7" into 7, and gives 0 when build is
            // missing or is not a number.
            return new JSONObject(config).optInt("build", 0);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static void storeGeneral(Application application, String config) {
        storeSection(application, config, "general");
    }

    public static void storeAds(Application application, String config) {
        storeSection(application, config, "ads");
    }

    public static void storeUnits(Application application, String config) {
        storeSection(application, config, "units");
    }

    public static void storeTimings(Application application, String config) {
        storeSection(application, config, "timings");
    }

    public static void storeLinks(Application application, String config) {
        storeSection(application, config, "links");
    }

    public static void storeFlags(Application application, String config) {
        storeSection(application, config, "flags");
    }

    public static void applyStored(Application application) {
        if (pending != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so reads made straight after see the new values.
            pending.apply();
            pending = null;
        }
    }

    /** Holds each entry by its JSON type; text that is no JSON drops what is held and throws. */
    private static void storeSection(Application application, String config, String section) {
        JSONObject entries;
        try {
            // optJSONObject gives null when the section is missing or is not an object, such as
            // "units": 5, and the check below then returns without opening an editor.
            entries = new JSONObject(config).optJSONObject(section);
        } catch (JSONException e) {
            // Dropping the editor discards puts still queued from earlier store calls, so a
            // following applyStored writes nothing.
            pending = null;
            throw new IllegalArgumentException("Config is no JSON object", e);
        }
        if (entries == null) {
            return;
        }
        if (pending == null) {
            pending = PrefsStore.prefs(application).edit();
        }
        for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Only Boolean and Integer keep their type; a Long beyond int range, a Double,
            // JSONObject.NULL, nested objects and arrays are stored as their string form, so
            // {"aan": 60} gives putInt("aan", 60) but {"x": 1.5} gives putString("x", "1.5").
            Object value = entries.opt(key);
            if (value instanceof Boolean) {
                pending.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                pending.putInt(key, (Integer) value);
            } else {
                pending.putString(key, String.valueOf(value));
            }
        }
    }
}
