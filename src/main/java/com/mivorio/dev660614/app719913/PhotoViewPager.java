/*
 * Extends ViewPager by one package-visible field with no accessor, so any class in the package can
 * read or replace activeView directly.
 */
package com.mivorio.dev660614.app719913;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo pager. activeView is the page view in use; it is cleared when another page is selected.
 */
public class PhotoViewPager extends ViewPager {

    View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
