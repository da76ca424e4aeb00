/*
 * Runnable that starts the stored intent from the stored context when run, so a launch can be
 * posted or delayed.
 */
package com.mivorio.dev660614.app719913;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context ctx, Intent itn) {
        context = ctx;
        intent = itn;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
