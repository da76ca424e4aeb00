/*
 * Finds where the running activity sits in a string-array resource of class names. Routes
 * options-menu selections for the about item and the home button to NavigationActions.
 */
package com.mivorio.dev660614.app719913;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityNav {

    static int findActivityIndex(Context context) {

        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String currentClassName = context.getClass().getName();
        String packagePrefix = context.getPackageName() + ".";

        for (int i = 0; i < classNames.length; i++) {
            // Entries are stored relative to the package, so each one is prefixed with the package
            // name and a dot before it is compared with the full class name. The first match wins,
            // and -1 means no entry matched.
            if (currentClassName.equals(packagePrefix + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

    static boolean handleOptionsItem(AppCompatActivity ctx, MenuItem item) {
        boolean handled = false;
        // Any other item id leaves handled false, so the caller can pass the selection on.
        switch (item.getItemId()) {
            case R.id.about:
                handled = NavigationActions.onAboutSelected(ctx);
                break;
            case android.R.id.home:
                handled = NavigationActions.onHomeSelected(ctx);
                break;
        }
        return handled;
    }
}
