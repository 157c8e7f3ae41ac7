/*
 * A Runnable that calls startMainActivity on the splash activity it was built with, so the start
 * can be posted to run later.
 */
package com.weldetec;

/**
 * Posted by the splash screen; starts the main activity when it runs.
 */
class SplashStartRunnable implements Runnable {
    final DoSplashActivity activity;

    SplashStartRunnable(DoSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startMainActivity();
    }
}
