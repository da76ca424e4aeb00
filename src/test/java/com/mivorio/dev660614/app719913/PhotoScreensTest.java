/*
 * Robolectric tests of the photo index, the photo pager, BitmapLoader and the interstitial timing
 * rules. Loads run on a real background pool, so tests that need a decoded image poll with
 * waitFor(). waitFor() idles the main looper between sleeps so that posted callbacks can run.
 * Pager tests start Gallery118739_Content with the index_position extra and reach the current
 * fragment through its adapter. TimedHelper replaces the ad with fixed answers, so
 * showWithCallback() and the close and fail handlers can be driven by hand.
 */
package com.mivorio.dev660614.app719913;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

    /** Lets the loader's background decode finish and its callback run on the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Without idling, the callback posted to the main handler would stay queued and never
            // run in the test.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static Intent pagerIntent(int index) {
        return new Intent(RuntimeEnvironment.getApplication(), Gallery118739_Content.class)
                .putExtra("index_position", index);
    }

    static PhotoViewerFragment currentPage(Gallery118739_Content activity) {
        // Asks the adapter for the fragment at the pager's current item.
        return (PhotoViewerFragment) activity.adapter.instantiateItem(activity.pager, activity.pager.getCurrentItem());
    }

    @Test
    public void indexListsEveryPhotoAndAThumbnailArrives() throws Exception {
        Gallery118739 index = Robolectric.buildActivity(Gallery118739.class).setup().get();
        // The four photos in the assets give four rows.
        assertEquals(4, index.recyclerView.getAdapter().getItemCount());

        ImageView thumb = index.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail);
        waitFor(() -> thumb.getDrawable() != null);
        // Thumbnails are square.
        assertEquals(thumb.getLayoutParams().width, thumb.getLayoutParams().height);
    }

    @Test
    public void thumbnailClickStartsThePagerAtThatIndex() {
        Gallery118739 index = Robolectric.buildActivity(Gallery118739.class).setup().get();
        index.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery118739_Content.class.getName(), started.getComponent().getClassName());
        // The clicked position travels as index_position.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void pagerShowsItsPageAndKeepsCaptionStateAcrossRecreation() throws Exception {
        ActivityController<Gallery118739_Content> controller =
                Robolectric.buildActivity(Gallery118739_Content.class, pagerIntent(2)).setup();
        Gallery118739_Content pager = controller.get();
        assertEquals(2, pager.pager.getCurrentItem());
        View page = currentPage(pager).getView();
        // Index 2 is the photo titled Blue.
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        waitFor(() -> photo.getDrawable() != null);
        // Captions start hidden here.
        assertEquals(View.GONE, page.findViewById(R.id.caption_panel).getVisibility());

        pager = controller.recreate().get();
        // Page 0 was never built, so it takes the hidden captions from CaptionState (its absence
        // would show them).
        pager.pager.setCurrentItem(0, false);
        View recreated = currentPage(pager).getView();
        assertEquals(View.GONE, recreated.findViewById(R.id.caption_panel).getVisibility());
        // The recreated pager carries the pinned theme.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, pager.getThemeResId());
    }

    @Test
    public void loaderGivesTheCachedDrawableWithoutCallback() throws Exception {
        BitmapLoader loader = BitmapLoader.getInstance(RuntimeEnvironment.getApplication());
        String path = "Gallery118739/gallery_719913_660614_118739/yellow.jpg";
        List<BitmapDrawable> delivered = new ArrayList<>();
        // A path that is not cached returns null and starts a decode.
        assertNull(loader.load(path, delivered::add));
        waitFor(() -> delivered.size() == 1);

        // The second call hits the cache and returns the same object without a callback; idling
        // afterwards shows that none was posted.
        assertSame(delivered.get(0), loader.load(path, delivered::add));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());
    }

    /**
     * A stub helper: getStatus() returns the fixed timing and every ad check answers hasAd, so no
     * real ad is needed.
     */
    static final class TimedHelper extends InterstitialHelperBase {
        final int status;
        final boolean hasAd;

        TimedHelper(int status, boolean hasAd) {
            this.status = status;
            this.hasAd = hasAd;
        }

        @Override protected boolean canShow() { return hasAd; }
        @Override protected int getStatus() { return status; }
        @Override protected boolean isLoaded() { return hasAd; }
        @Override protected void load() { }
        @Override protected boolean showAd(Activity activity) { return hasAd; }
    }

    @Test
    public void interstitialRunsItsActionOnceAtTheMomentItsTimingNames() {
        int[] runs = new int[1];
        Runnable action = () -> runs[0]++;

        // BEFORE_SHOW runs the action inside showWithCallback itself.
        new TimedHelper(ActionTiming.BEFORE_SHOW, true).showWithCallback(action);
        assertEquals(1, runs[0]);

        TimedHelper afterClose = new TimedHelper(ActionTiming.AFTER_CLOSE, true);
        afterClose.showWithCallback(action);
        // AFTER_CLOSE ignores a failure.
        afterClose.handleFailed();
        assertEquals(1, runs[0]);
        afterClose.handleClosed();
        // A second close does not run the action again, so it runs at most once per show.
        afterClose.handleClosed();
        assertEquals(2, runs[0]);

        TimedHelper afterFail = new TimedHelper(ActionTiming.AFTER_CLOSE_OR_FAIL, true);
        afterFail.showWithCallback(action);
        // AFTER_CLOSE_OR_FAIL runs the action on the failure.
        afterFail.handleFailed();
        assertEquals(3, runs[0]);

        // Without an ad the action runs at once, whatever the timing.
        assertTrue(!new TimedHelper(ActionTiming.AFTER_CLOSE, false).showWithCallback(action));
        // The count is 4: one run each for BEFORE_SHOW, AFTER_CLOSE, AFTER_CLOSE_OR_FAIL and the
        // show without an ad.
        assertEquals(4, runs[0]);
    }
}
