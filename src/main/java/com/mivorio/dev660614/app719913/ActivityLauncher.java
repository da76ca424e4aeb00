/*
 * Sends every screen start through the shared interstitial helper from AdManager, whose timing
 * decides when the StartActivityRunnable it receives performs the start.
 */
package com.mivorio.dev660614.app719913;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {

    /**
     * Starts the activity through the app's interstitial helper, which runs the start around its ad.
     */
    static void start(Activity activity, Intent intent) {
        AdManager.getInterstitial().showWithCallback(new StartActivityRunnable(activity, intent));
    }
}
