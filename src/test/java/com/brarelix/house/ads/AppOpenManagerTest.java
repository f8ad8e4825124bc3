/*
 * Drives AppOpenManager through activity stops and restarts under Robolectric, where the shown
 * AppOpenAd loads at once and shows by going straight through showing, impression and dismissal.
 * Tests write the last-show time under aas in the form yyyy-MM-dd HH:mm:ss to steer canShowAd.
 * relaunch re-registers the process lifecycle owner and builds a fresh manager, so the manager
 * sees only the events of the test's own activity.
 */
package com.brarelix.house.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;

import com.DaldaVex.GummyTilesHopGame.TestApp;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppBootstrap;
import unnamed.PrefsStore;
import unnamed.SdkInstaller;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AppOpenManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String secondsAgo(int seconds) {
        // The time the given number of seconds before now, in local time with the milliseconds cut
        // off.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - seconds * 1000L));
    }

    /** The process's next start, as App joins it, with what this run stored. */
    private AppOpenManager relaunch() {
        SdkInstaller.install(app);
        return new AppOpenManager(app);
    }

    @Test
    public void showsAnAdOnEachForegroundOncePerInterval() {
        // Stores unit aa2aj and an interval aan of 60 s before the manager is built, so its first
        // load has a unit id.
        new AppBootstrap(app, "DaldaVex").applyConfig("{\"build\": 1, \"units\": {\"aa2aj\": \"unit-1\"}, \"timings\": {\"aan\": 60}}");
        AppOpenManager manager = relaunch();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);

        // Inside the configured 60 s: nothing is shown.
        PrefsStore.putString(app, "aas", secondsAgo(50));
        // Stopping and restarting the only activity takes the process from stopped to started
        // again, which is what triggers a show.
        activity.stop().restart();
        // The same ad object means nothing was shown, since a show ends in dismissal and the test
        // expects a new ad after it.
        assertSame(first, manager.appOpenAd);

        String before = secondsAgo(61);
        PrefsStore.putString(app, "aas", before);
        activity.stop().restart();
        assertSame(activity.get(), manager.currentActivity);
        // A show rewrites aas with the current time.
        assertNotEquals(before, PrefsStore.getString(app, "aas"));
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);

        // An ad that fails to show is dropped, and another is loaded.
        AppOpenAd unusable = new AppOpenAd() {
            @Override
            public void show(Activity activity) {
                // Reports a failed show with a null error, through the callback the manager set on
                // the ad.
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(null);
            }
        };
        manager.appOpenAd = unusable;
        PrefsStore.putString(app, "aas", before);
        activity.stop().restart();
        assertNotSame(unusable, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
    }

    @Test
    public void canShowAdOnlyPastTheInterval() throws InterruptedException {
        // This test stores no aan, so the cases below show the interval used without one.
        AppOpenManager manager = relaunch();
        assertTrue(manager.canShowAd());
        assertNotNull(PrefsStore.getString(app, "aas"));
        // 46 s ago can show and 45 s ago cannot, so with no aan the interval is 45 s and a gap of
        // exactly the interval is still too soon.
        PrefsStore.putString(app, "aas", secondsAgo(46));
        assertTrue(manager.canShowAd());
        // Early in a second, so that the stored whole second lies exactly 45 s back.
        while (System.currentTimeMillis() % 1000 > 500) {
            Thread.sleep(10);
        }
        // The stored second is the current second minus 45, so the real gap is 45 s plus at most
        // 500 ms, and canShowAd must still refuse.
        PrefsStore.putString(app, "aas", secondsAgo(45));
        assertFalse(manager.canShowAd());
        // A time that can't be parsed refuses a show instead of throwing.
        PrefsStore.putString(app, "aas", "not a time");
        assertFalse(manager.canShowAd());
    }
}
