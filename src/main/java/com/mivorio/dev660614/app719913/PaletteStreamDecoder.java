/*
 * Decodes a palette from a stream that holds either image data or a stored palette, and chooses
 * the path from the first byte. A zero byte, as written by PaletteEncoder, marks a stored palette,
 * and the bytes after the marker go to the wrapped palette decoder. Any other first byte means an
 * image: the bitmap decoder decodes it, a palette is generated over eight PaletteTargets, and the
 * bitmap resource is recycled afterwards.
 */
package com.mivorio.dev660614.app719913;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {

    /**
     * Handles streams that start with the zero marker, and receives the stream positioned just
     * past that marker.
     */
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    /**
     * Decodes image streams into the bitmap that the palette is computed from. This class recycles
     * the resulting resource.
     */
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        // Peeking needs mark and reset, so a stream that lacks them is wrapped in a buffer first.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        final boolean bitmapStream;
        //noinspection Duplicates
        if (source.markSupported()) {
            // Marks with a one-byte limit, reads the first byte, then resets so the chosen path
            // starts from the beginning. For example, a first byte of 0x00 selects the stored
            // path, while 0xFF, or -1 on an empty stream, selects the bitmap path.
            source.mark(1);
            final int b = source.read();
            if (b == 0) {
                bitmapStream = false;
            } else {
                bitmapStream = true;
            }
            source.reset();
        } else {
            throw new IllegalArgumentException("Cannot peek");
        }

        if (bitmapStream) {
            // Decode the bitmap and generate a palette from it.
            final Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            try {
                // Generate the Palette on the pixels. The same eight PaletteTargets are added in the
                // same order here and in the second pass. Keep the two lists in step.
                Palette.Builder builder = new Palette.Builder(bitmapResource.get())
                    .clearTargets()
                    .addTarget(PaletteTargets.veryLightVibrant)
                    .addTarget(PaletteTargets.veryLightMuted)
                    .addTarget(PaletteTargets.lightVibrant)
                    .addTarget(PaletteTargets.lightMuted)
                    .addTarget(PaletteTargets.darkVibrant)
                    .addTarget(PaletteTargets.darkMuted)
                    .addTarget(PaletteTargets.veryDarkVibrant)
                    .addTarget(PaletteTargets.veryDarkMuted);
                Palette palette = builder.generate();
                if (palette.getSwatches().isEmpty()) {
                    // Nothing found: generate again from a fresh builder without the default filter.
                    Palette.Builder fallback = new Palette.Builder(bitmapResource.get())
                        .clearTargets()
                        .addTarget(PaletteTargets.veryLightVibrant)
                        .addTarget(PaletteTargets.veryLightMuted)
                        .addTarget(PaletteTargets.lightVibrant)
                        .addTarget(PaletteTargets.lightMuted)
                        .addTarget(PaletteTargets.darkVibrant)
                        .addTarget(PaletteTargets.darkMuted)
                        .addTarget(PaletteTargets.veryDarkVibrant)
                        .addTarget(PaletteTargets.veryDarkMuted);
                    fallback.clearFilters();
                    palette = fallback.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // recycle() runs on the bitmap resource whether palette generation returns or throws.
                bitmapResource.recycle();
            }
        }

        // After the reset, this read consumes the zero marker so the palette decoder starts at the
        // serialized data that follows.
        final int b = source.read();
        if (b != 0) {
            throw new IOException("Cannot read palette magic.");
        }
        // Just read the palette directly.
        return paletteDecoder.decode(source, width, height);
    }

    @Override
    public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return decodePalette(source, width, height);
    }

    @Override
    public final String getId() {
        // The simple class name serves as this decoder's id.
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
