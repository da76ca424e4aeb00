/*
 * Robolectric tests that build HomeActivity, or the photo index, through its full lifecycle and
 * drive it as a user would. They click the section button, pick the share and about menu items,
 * and press up. Started activities are read back from the shadow's queue, and the about dialog
 * from ShadowDialog.
 */
package com.mivorio.dev660614.app719913;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherShowsPhotosButtonThatOpensTheIndex() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout sections = home.findViewById(R.id.sections);
        // Only one button, because entries at selectedIndex or with no resolvable activity get
        // none.
        assertEquals(1, sections.getChildCount());
        Button photos = (Button) sections.getChildAt(0);
        assertEquals("Photos", photos.getText().toString());

        photos.performClick();
        // Passes only when the interstitial helper starts the activity during the click itself.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Gallery118739.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemStartsChooserCarryingTheAppLink() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // clickMenuItem returns true only when the item was handled.
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + home.getPackageName()));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shadowOf(home).clickMenuItem(R.id.about));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // The app name, one space, then the version name.
        assertEquals("Photo Gallery 1.0", message.getText().toString());
    }

    @Test
    public void upFromTheIndexStartsHome() {
        Gallery118739 index = Robolectric.buildActivity(Gallery118739.class).setup().get();
        assertTrue(shadowOf(index).clickMenuItem(android.R.id.home));

        Intent started = shadowOf(index).getNextStartedActivity();
        // Up must resolve to HomeActivity as the index's parent.
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
    }
}
