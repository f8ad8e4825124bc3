/*
 * Sets AppBootstrap.application to itself, so App.onCreate runs with it already set.
 */
package com.DaldaVex.GummyTilesHopGame;

import unnamed.AppBootstrap;

/** The app as it runs once the package check has passed, which sets the application first. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        AppBootstrap.application = this;
        super.onCreate();
    }
}
