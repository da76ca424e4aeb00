/*
 * Robolectric tests for the palette pipeline and several widgets, run with native graphics so that
 * bitmaps are really drawn, compressed and decoded. The palette tests build PNGs with png(),
 * decode them through a fresh decoder() and compare the results against TARGETS. The layout tests
 * build a bare activity and idle the main looper, so that measuring and layout happen before the
 * asserts. The sampler test changes BitmapSampler's static limits and restores them in finally,
 * because every test in the process shares them.
 */
package com.mivorio.dev660614.app719913;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideAndWidgetsTest {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The same eight targets in PaletteTargets' order, used to compare each target's swatch before
     * and after a round trip.
     */
    static final Target[] TARGETS = {PaletteTargets.veryLightVibrant, PaletteTargets.veryLightMuted,
            PaletteTargets.lightVibrant, PaletteTargets.lightMuted, PaletteTargets.darkVibrant,
            PaletteTargets.darkMuted, PaletteTargets.veryDarkVibrant, PaletteTargets.veryDarkMuted};

    PaletteStreamDecoder decoder() {
        // One decoder takes both an image stream and a stored palette, which the round trip relies
        // on.
        return new PaletteStreamDecoder(new PaletteSerializedDecoder(), new StreamBitmapDecoder(app));
    }

    /** A PNG stream of a 100x100 image painted in four bands of the given colours. */
    static InputStream png(int... colours) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < colours.length; i++) {
            canvas.save();
            // Integer division splits the rows: four colours give 0-25, 25-50, 50-75 and 75-100,
            // and three give 0-33, 33-66 and 66-100, with the last band taking the remainder.
            canvas.clipRect(0, i * 100 / colours.length, 100, (i + 1) * 100 / colours.length);
            canvas.drawColor(colours[i]);
            canvas.restore();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and each band keeps its exact
        // colour.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void paletteFromAnImageComesBackWhole() throws Exception {
        Palette palette = decoder().decode(png(0xFFD32F2F, 0xFFF8BBD0, 0xFF1B5E20, 0xFF90A4AE), 100, 100).get();
        // Four distinct colours give four swatches, and the eight targets match the count that
        // PaletteTargets declares.
        assertEquals(4, palette.getSwatches().size());
        assertEquals(8, palette.getTargets().size());

        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteSerializedEncoder()).encode(new SimpleResource<>(palette), stored));
        // Decoding the stored bytes must give back the same swatches and the same pick for every
        // target.
        Palette read = decoder().decode(new ByteArrayInputStream(stored.toByteArray()), 100, 100).get();

        assertEquals(palette.getSwatches(), read.getSwatches());
        for (Target target : TARGETS) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
        // The light pink band is the light vibrant target's swatch.
        assertEquals(0.86f, palette.getSwatchForTarget(PaletteTargets.veryLightVibrant).getHsl()[2], 0.03f);

        List<Palette> heard = new ArrayList<>();
        // A null transition is passed, and the listener must receive the very palette it was
        // given.
        new PaletteTarget(heard::add).onResourceReady(read, null);
        assertSame(read, heard.get(0));
    }

    @Test
    public void imagesTheDefaultFilterEmptiesGetTheSecondPass() throws Exception {
        // Palette's default filter drops near-black and near-white colours, so a plain black or
        // white image has swatches only through the decoder's second pass.
        Palette black = decoder().decode(png(Color.BLACK), 100, 100).get();
        // Black has lightness 0 and saturation 0, inside veryDarkMuted's ranges of 0.00 to 0.30
        // and 0.00 to 0.40, but below the vibrant saturation minimum of 0.35.
        assertEquals(0f, black.getSwatchForTarget(PaletteTargets.veryDarkMuted).getHsl()[2], 0.05f);
        Palette white = decoder().decode(png(Color.WHITE), 100, 100).get();
        // White, at lightness 1, lands in veryLightMuted by the same reasoning.
        assertEquals(1f, white.getSwatchForTarget(PaletteTargets.veryLightMuted).getHsl()[2], 0.05f);
    }

    @Test
    public void glideTakesTheAppModuleFromTheManifest() throws Exception {
        // Read by reflection because the method is not public, so this test depends on that
        // method's name.
        Method format = Glide.class.getDeclaredMethod("getDecodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.invoke(Glide.get(app)));
    }

    @Test
    public void columnGridPicksItsSpanCountFromTheRecyclerWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        // 3 is the column count for a width of one base.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        recycler.setLayoutManager(manager);
        // The base width is the shorter display side; twice it leaves room for twice the columns.
        int base = DisplayUtils.getColumnBaseWidth(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(recycler, new FrameLayout.LayoutParams(2 * base, 100));
        activity.setContentView(root);
        // Idling runs the queued layout pass that measures the recycler.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2 * base, recycler.getWidth());
        // Twice the base width doubles 3 columns to 6.
        assertEquals(6, manager.getSpanCount());

        // Leaving and returning to the screen recomputes the same count.
        root.removeView(recycler);
        root.addView(recycler, new FrameLayout.LayoutParams(2 * base, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, manager.getSpanCount());
    }

    @Test
    public void slidingPanelShowsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.photo_viewer_page, null);
        SlidingPanel panel = page.findViewById(R.id.caption_panel);
        // The layout inflates the panel hidden.
        assertEquals(View.GONE, panel.getVisibility());

        panel.setPanelVisible(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A shown panel spans its parent's width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, panel.getLayoutParams().width);
        panel.setPanelVisible(false, true);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void tintableImageViewTakesItsTintFromTheAttribute() {
        TintableImageView view = new TintableImageView(app,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tintColor, "#FF00FF00").build());
        // "#FF00FF00" is opaque green, the same value as Color.GREEN.
        assertEquals(Color.GREEN, ((PorterDuffColorFilter) view.getColorFilter()).getColor());
    }

    @Test
    public void bitmapSamplerHalvesAnImageUntilItFitsTheRecordedLimits() throws Exception {
        // The limits are 256 each: the result of 150x200 fits, while one halving fewer, 300x400,
        // would exceed both.
        BitmapSampler.maxWidth = 256;
        BitmapSampler.maxHeight = 256;
        try (InputStream in = new java.io.BufferedInputStream(
                app.getAssets().open(WallpaperAndShareTest.PHOTOS + "red.jpg"))) {
            // Opens the asset with the same buffered stream and mark as BitmapLoader.decode, so
            // the sampler sees what the app gives it.
            in.mark(Integer.MAX_VALUE);
            Bitmap bitmap = BitmapSampler.decodeSampled(in);
            assertEquals(150, bitmap.getWidth());
            assertEquals(200, bitmap.getHeight());
        } finally {
            // Reset so that later tests see both limits at 0 again.
            BitmapSampler.maxWidth = 0;
            BitmapSampler.maxHeight = 0;
        }
    }
}
