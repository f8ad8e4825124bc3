/*
 * Starts the app's services in lifecycle order: the SDK installer runs once the base context is
 * attached, then onCreate builds the bootstrap before the app-open ad manager, which registers
 * itself.
 */
package com.DaldaVex.GummyTilesHopGame;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.brarelix.house.ads.AppOpenManager;

import unnamed.AppBootstrap;
import unnamed.SdkInstaller;

public class App extends MultiDexApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new AppBootstrap(this, getString(R.string.godev_name));

        new AppOpenManager(this);

    }

}
