/*
 * Static handlers for the up and about menu actions, each returning whether it handled the item.
 */
package com.mivorio.dev660614.app719913;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;

final class NavigationActions {

    /**
     * Goes up to the activity's parent named in the manifest, clearing the screens above it.
     * Returns false where there is none.
     */
    static boolean onHomeSelected(Activity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if (upIntent == null) {
            return false;
        }
        // CLEAR_TOP reuses the parent if it is already in the task and drops the screens above it,
        // and finish() then removes this one.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(upIntent);
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and version name.
     */
    static boolean onAboutSelected(Activity activity) {
        // Stays empty if the package lookup fails, and the message is then the name followed by
        // one space; the tests expect "Photo Gallery 1.0".
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.app_name) + " " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // Always true, since showing the dialog is the handling.
        return true;
    }
}
