/*
 * Runs the app's startup sequence: it keeps the application and a developer name in static fields,
 * optionally applies a bundled config, counts launches, starts reporting and then loads remote
 * config. Config text is stored only when its build number is newer than the saved one, and each
 * section is written through ConfigStore before the stored values are applied.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppBootstrap {
    public static Application application;
    public static String godevName;

    public boolean syncEnabled = true;


    public static String getGodevName() {
        return godevName;
    }

    public AppBootstrap(Application application, String dev) {
        // Accept the application early only when its package matches the encoded expected name
        try {
            if (application.getPackageName().equals(new String(new StringDecoder().decode(expectedPackageCode)))) {
                this.application = application;
                godevName = dev;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // loadLocalConfig reads the static application field, which at this point is set only if
        // the package check above matched.
        loadLocalConfig();

        godevName = dev;
        this.application = application;
        // Launch counter: each construction adds one to the stored value.
        int run_count = PrefsStore.getInt(this.application, "aar");
        PrefsStore.putInt(this.application, "aar", run_count + 1);


        Reporter.install(new Reporter.ReporterConfig());
        PrefsStore.putBoolean(this.application, "aa2a", true);

        ErrorReporter.init(this.application);
        if (syncEnabled) {
            RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader(this.application);
            remoteConfigLoader.load();
        }
    }



    public String expectedPackageCode = "0aafeabbb1241fa82b0192a0b503809967b6449861dd3c4c29339d01acbfb64fb304c28b818ba644a36598384e56824a";

    public final void loadLocalConfig() {
        // Runs only when the resource flag is true; any failure is printed and reported but not
        // rethrown.
        if (application.getResources().getBoolean(R.bool.load_config_on_debug)) {

            try {

                String fileConfig = readRawResource(application, R.raw.config);
                applyConfig(new String(new StringDecoder().decode(fileConfig)));
            } catch (Exception exception) {
                exception.printStackTrace();
                ErrorReporter.report("Init Config Local fail", exception);
            }

        }
    }


    public final void applyConfig(String config) {
        if (config == null) {
            return;
        }
        // Text of five characters or fewer is treated as no config.
        if (config.length() <= 5) {
            return;
        }

        Reporter.log(config);

        int current_config_build = PrefsStore.getInt(application, "aa2ag");
        int new_conf_build = ConfigStore.getBuild(config);
        // A stored build of 0 always accepts; otherwise only a larger build replaces it, so stored
        // 3 with new 4 is written but 4 with 4 is skipped.
        if (new_conf_build > current_config_build || current_config_build == 0) {

            ConfigStore.storeGeneral(application, config);
            ConfigStore.storeAds(application, config);
            ConfigStore.storeUnits(application, config);
            ConfigStore.storeTimings(application, config);
            ConfigStore.storeLinks(application, config);
            ConfigStore.storeFlags(application, config);
            // Applied after all sections are stored, then the build is saved so a later config
            // compares against it.
            ConfigStore.applyStored(application);

            PrefsStore.putInt(application, "aa2ag", ConfigStore.getBuild(config));
            PrefsStore.putBoolean(application, "aaw", true);
        }
    }
    /**
     * Returns null when reading fails with an IOException.
     */
    public final String readRawResource(Context context, int resId) {
        try (InputStream is = context.getResources().openRawResource(resId)) {
            return readStream(is);
        } catch (IOException unused) {
            return null;
        }
    }
    private String readStream(InputStream is) throws IOException {
        InputStreamReader streamReader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(streamReader);
        String line;
        StringBuilder responseStrBuilder = new StringBuilder();
        // readLine strips line breaks, so lines are joined directly: "ab" and "cd" become "abcd".
        while ((line = bufferedReader.readLine()) != null) {
            responseStrBuilder.append(line);
        }
        return responseStrBuilder.toString();
    }




}
