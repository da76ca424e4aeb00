/*
 * Loads asset bitmaps through load(), which first checks an in-memory LRU cache keyed by asset
 * path. On a miss it decodes on AsyncTask's shared pool, stores the result and posts it to the
 * caller's callback on the main thread. getInstance() keeps one loader per application context, so
 * all screens share one cache.
 */
package com.mivorio.dev660614.app719913;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's one loader of asset bitmaps: decodes them off the main thread and keeps them in a
 * memory cache.
 */
public final class BitmapLoader {

    public interface Callback {
        void onBitmapLoaded(BitmapDrawable pic);
    }

    private static BitmapLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The budget is an eighth of the heap limit in bytes, clamped to fit an int, and sizeOf
     * charges each bitmap its byte count; a 256 MB limit gives 33554432 bytes, room for eight
     * 1000x1000 ARGB_8888 bitmaps at 4000000 bytes each.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private BitmapLoader(Context context) {
        this.context = context;
    }

    /**
     * The loader of the running application; a new application gets a new loader.
     */
    public static synchronized BitmapLoader getInstance(Context context) {
        // Checks identity against the application context, so a loader tied to an earlier
        // application is replaced rather than reused; only the application context is stored, so
        // no activity is held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BitmapLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once, with no callback. Otherwise returns null, and the
     * callback gets the drawable on the main thread once it is decoded.
     */
    public BitmapDrawable load(final String assetPath, final Callback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Each miss starts its own decode, so two loads of one path before the first finishes
        // decode it twice and the later put replaces the earlier drawable.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A failed decode posts nothing: the callback is never called, and the caller's
                // null return is its only answer; a successful one needs a non-null callback.
                if (drawable != null) {
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(drawable);
                        }
                    });
                }
            }
        });
        // Null here means pending, not missing.
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = new BufferedInputStream(context.getAssets().open(assetPath))) {
            // decodeSampled reads the stream twice, so the mark covers the whole asset.
            in.mark(Integer.MAX_VALUE);
            Bitmap bitmap = BitmapSampler.decodeSampled(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
