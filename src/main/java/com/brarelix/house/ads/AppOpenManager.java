/*
 * Loads and shows a full-screen app-open ad when the whole app returns to the foreground, no more
 * often than a configurable number of seconds. The constructor reads the ad unit and interval from
 * preferences, starts the ads SDK and registers for both per-activity and process lifecycle
 * events. Activity callbacks keep currentActivity pointed at the latest started or resumed screen,
 * and the process ON_START event calls showAd, which checks the time gate, then shows a loaded ad
 * or else starts a load. The last show time is kept in preferences as formatted text written by
 * recordShowTime and read by canShowAd.
 */
package com.brarelix.house.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.PrefsStore;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks ,LifecycleObserver{
    private static final String LOG_TAG = "AppOpenManager";

    /**
     * Holds the single loaded ad; null means nothing is ready, which is what isAdLoaded tests and
     * what each show outcome resets it to.
     */
    public AppOpenAd appOpenAd = null;
    public String adUnitId;

    public Activity currentActivity;

    /**
     * Static, so it is shared by every instance; set true when the ad appears and false when it is
     * dismissed.
     */
    public static boolean isShowingAd;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Minimum gap between shows in whole seconds; the constructor replaces it only with a positive
     * stored value.
     */
    public int intervalSeconds = 45;
    public final Application application;

    public AppOpenManager(Application myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);

        adUnitId = PrefsStore.getString(application,"aa2aj");
        MobileAds.initialize(
                application,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        // Process-level observer, so onStart fires when the app as a whole comes to the foreground
        // rather than on each activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);



        if (PrefsStore.getInt(myApplication,"aan") > 0 ) {
            intervalSeconds = PrefsStore.getInt(myApplication,"aan");
        }


    }

    /**
     * Stamps the current local time, at one-second precision, in the same pattern canShowAd parses
     * back.
     */
    public final void recordShowTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate=formatter.format(calendar.getTime());
        PrefsStore.putString(application, "aas", formattedDate);

    }

    /**
     * Starts an asynchronous load only when no ad is held and an ad unit is configured; a failed
     * load leaves appOpenAd null, so the next showAd takes its else branch and tries again.
     */
    public void loadAd() {
        if (isAdLoaded()) {
            return;
        }

        if (adUnitId == null || adUnitId.isEmpty()) {
            appOpenAd = null;
            return;
        }
        Log.d("tttt",adUnitId);
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = buildAdRequest();
        AppOpenAd.load(
                this.application, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public final AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    public void showAd() {
        if (!canShowAd()) {
            return;
        }

        // The time is recorded before showing, so the interval counts from this attempt; if
        // nothing is loaded a load is started instead and this foreground event shows nothing.
        if (!isShowingAd && isAdLoaded()) {
            recordShowTime();
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Dropping the used ad and loading a fresh one keeps one ready for the
                            // next foreground event.
                            appOpenAd = null;
                            isShowingAd = false;

                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shows over whichever activity was last started or resumed.
            appOpenAd.show(currentActivity);

        } else {
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the tracked one.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAd();
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * Returns true when no show time is stored, stamping now so later calls measure from it;
     * otherwise it parses the stored time and requires strictly more than intervalSeconds to have
     * passed. With an interval of 45, a gap of 45999 ms truncates to 45 s and fails, while 46000
     * ms passes; a parse failure returns false.
     */
    public final boolean canShowAd() {


        // Load last show time
        if (PrefsStore.getString(application,"aas") == null) {
            recordShowTime();
            return true;
        }

        String lastShown = PrefsStore.getString(application,"aas");

        if (lastShown != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date lastShownDate = format.parse(lastShown);
                System.out.println(lastShownDate);

                Date now = new Date();

                long diffMillis = now.getTime() - lastShownDate.getTime();
                long diffSeconds = (diffMillis / 1000);

                if (diffSeconds > intervalSeconds) {
                    return true;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return false;
    }
}
