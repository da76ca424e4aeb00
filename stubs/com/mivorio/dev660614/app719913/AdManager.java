// Stand-in for the ad service, which is not rebuilt here: no ad is ever shown.
package com.mivorio.dev660614.app719913;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdManager {

    private static final InterstitialHelperBase interstitial = new NoAdInterstitialHelper();

    /**
     * The interstitial helper that screen starts go through.
     */
    static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    /**
     * No banner is ever shown, so the container is hidden.
     */
    static void setupBanner(Activity activity, LinearLayout container, AdConfig.Placement placement) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    static void onActivityCreated() {
    }

    static void onInterstitialComplete() {
    }
}
