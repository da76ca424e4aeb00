/*
 * Builds a plain-text share of the app's name followed by its store address for this package,
 * wrapped in a chooser titled by share_using.
 */
package com.mivorio.dev660614.app719913;

import android.app.Activity;
import android.content.Intent;

final class ShareHelper {

    /**
     * A chooser over a text that names the app and links to its store page.
     */
    static Intent createShareIntent(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(send, activity.getString(R.string.share_using));
    }
}
