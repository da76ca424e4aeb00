/*
 * An abstract contract with no state: subclasses supply a type id, an enabled flag and the two
 * attach methods, each answering with a boolean.
 */
package com.mivorio.dev660614.app719913;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A navigation element that can add itself to a container or bind to a view.
 */
public abstract class NavHandler {

    protected abstract int getTypeId();

    protected abstract boolean isEnabled();

    public abstract boolean addToContainer(Activity ctx, ViewGroup vg, int resId);

    protected abstract boolean bindToView(Activity ctx, View view);
}
