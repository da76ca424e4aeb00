/*
 * Base for interstitial ad helpers: subclasses supply readiness, load state and an ActionTiming
 * value from getStatus, and call handleClosed or handleFailed from their ad callbacks.
 * showWithCallback stores one pending action and runs it before showing, after showing, after
 * close, or after close or failure, depending on that timing. runPendingAction clears the action
 * after running it, so each action runs at most once. A static receiver stores the AudioItem from
 * a Paused playback broadcast, but only while capturePending is set.
 */
package com.mivorio.dev660614.app719913;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    /**
     * Only the Paused state is acted on, and only once per setting of capturePending, which is
     * cleared as soon as pausedItem is stored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                switch (AudioPlayback.State.valueOf(intent.getStringExtra(""))) {
                    case Paused:
                        if (InterstitialHelperBase.capturePending) {
                            InterstitialHelperBase.pausedItem = (AudioItem) intent.getParcelableExtra("");
                            InterstitialHelperBase.capturePending = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    static AudioServiceReceiver audioReceiver;
    static boolean capturePending;
    static Context appContext;
    static AudioItem pausedItem;
    private Runnable pendingAction;
    boolean ready = true;

    protected abstract boolean canShow();

    protected abstract int getStatus();

    protected abstract boolean isLoaded();

    protected abstract void load();

    protected abstract boolean showAd(Activity activity);

    /**
     * A new call replaces any action still pending from an earlier call. The value of canShow() is
     * taken as whether the ad is now showing and is returned to the caller.
     */
    public final boolean showWithCallback(Runnable action) {
        boolean showing;
        this.pendingAction = action;
        if (getStatus() == ActionTiming.BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialComplete();
        }
        showing = canShow();
        // When the ad is not showing, the action runs at once whatever the timing; with
        // BEFORE_SHOW it has already run and been cleared, so it does not run a second time.
        if (!showing || getStatus() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdManager.onInterstitialComplete();
        }
        return showing;
    }

    protected void onAdDismissed() {
    }

    protected final void handleClosed() {
        if (getStatus() == ActionTiming.AFTER_CLOSE || getStatus() == ActionTiming.AFTER_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.onInterstitialComplete();
    }

    protected final void handleFailed() {
        // With AFTER_CLOSE a failure does not run the action; it stays pending until the next
        // showWithCallback replaces it.
        if (getStatus() == ActionTiming.AFTER_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.onInterstitialComplete();
    }

    /**
     * The action is cleared only after run() returns, so an action that throws stays pending.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }
}
