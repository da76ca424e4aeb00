// Stand-in for the ad service's interstitial, which is not rebuilt here: it never has an ad, so
// InterstitialHelperBase runs each action at once.
package com.mivorio.dev660614.app719913;

import android.app.Activity;

final class NoAdInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected int getStatus() {
        return ActionTiming.AFTER_CLOSE_OR_FAIL;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }
}
