/*
 * Boots the app under Robolectric with TestApp and brings one activity up, then checks what
 * startup left behind: aar stored as 1, aa2a set, the local config failure logged, a time under
 * aas, and nothing logged under tttt.
 */
package com.DaldaVex.GummyTilesHopGame;

import static org.junit.Assert.*;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AppTest {
    @Test
    public void appStartsAndAnActivityComesToTheForeground() {
        App app = (App) RuntimeEnvironment.getApplication();
        // setup runs create, start and resume, so observers of the process lifecycle have seen the
        // start before the asserts run.
        Robolectric.buildActivity(Activity.class).setup();

        assertEquals(1, PrefsStore.getInt(app, "aar"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("aa2a", false));
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").stream()
                .anyMatch(log -> log.msg.equals("Init Config Local fail")));
        assertNotNull(PrefsStore.getString(app, "aas"));
        // No unit id is stored, so no ad was requested.
        assertTrue(ShadowLog.getLogsForTag("tttt").isEmpty());
    }
}
