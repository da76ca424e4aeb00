/*
 * A NavHandler that is disabled and does nothing. It reports type id 0, adds no view to a
 * container and binds to no view, returning false each time.
 */
package com.mivorio.dev660614.app719913;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpNavHandlerJ extends NavHandler {

    @Override
    protected final int getTypeId() {
        return 0;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean addToContainer(Activity ctx, ViewGroup vg, int resId) {
        
        return false;
    }

    @Override
    protected final boolean bindToView(Activity ctx, View view) {
        return false;
    }
}
