package com.mivorio.dev660614.app719913;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {

    /**
     * Optional caps. A value of zero or less falls back to 1024.
     */
    static int maxWidth, maxHeight;

    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth,
                                         int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int limitWidth = maxWidth > 0 ? maxWidth : 1024;
        final int limitHeight = maxHeight > 0 ? maxHeight : 1024;
        // Configured limits only ever lower the requested size
        if (1024 > limitWidth) {
            reqWidth = limitWidth;
        }
        int inSampleSize = 1;
        if (1024 > limitHeight) {
            reqHeight = limitHeight;
        }

        // Halve the image until both dimensions fit
        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * The stream must be able to rewind to the image start, because it is read twice.
     */
    public static Bitmap decodeSampled(InputStream inputStream) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);

        // Calculate inSampleSize
        options.inSampleSize = computeSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        try {
            // Rewinds so the full decode sees the header again. If reset throws, decoding
            // continues from the current position.
            inputStream.reset();
        } catch (IOException e) {
        }

        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}
