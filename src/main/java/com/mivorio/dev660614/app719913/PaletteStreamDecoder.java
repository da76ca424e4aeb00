package com.mivorio.dev660614.app719913;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a cached stream as a stored palette when the first byte is 0, the marker PaletteEncoder
 * writes. Any other first byte is treated as image data from which a palette is built.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> {

    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
        // Wrapping guarantees a one-byte peek can be undone.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        final boolean bitmapStream;
        //noinspection Duplicates
        if (source.markSupported()) {
            // The mark allows one byte to be read and put back. An empty stream reads -1 and is
            // handed to the bitmap decoder.
            source.mark(1);
            final int b = source.read();
            if (b == 0) {
                bitmapStream = false;
            } else {
                bitmapStream = true;
            }
            // Puts the peeked byte back, so the bitmap decoder gets the whole image.
            source.reset();
        } else {
            throw new IllegalArgumentException("Cannot peek");
        }

        if (bitmapStream) {
            // Decode the bitmap and generate a palette from it.
            final com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(source, width, height);
            try {
                // Generate the Palette on the pixels.
                android.support.v7.d.b.a ground_zero = new android.support.v7.d.b.a(bitmapResource.a())
                        .a();
                // The same eight PaletteTargets are added in the same order here and in the second
                // pass. Keep the two lists in step.
                android.support.v7.d.b.a builder = ground_zero.a(PaletteTargets.first)
                    .a(PaletteTargets.second)
                    .a(PaletteTargets.third)
                    .a(PaletteTargets.fourth)
                    .a(PaletteTargets.fifth)
                    .a(PaletteTargets.sixth)
                    .a(PaletteTargets.seventh)
                    .a(PaletteTargets.eighth);
                android.support.v7.d.b palette = builder.b();
                if (palette.a.isEmpty()) {
                    // Nothing found: generate again from a fresh builder with its list cleared.
                    android.support.v7.d.b.a fallback = new android.support.v7.d.b.a(bitmapResource.a())
                        .a()
                        .a(PaletteTargets.first)
                        .a(PaletteTargets.second)
                        .a(PaletteTargets.third)
                        .a(PaletteTargets.fourth)
                        .a(PaletteTargets.fifth)
                        .a(PaletteTargets.sixth)
                        .a(PaletteTargets.seventh)
                        .a(PaletteTargets.eighth);
                    fallback.a.clear();
                    palette = fallback.b();
                }
                return new c_2<>(palette);
            } finally {
                // c() runs on the bitmap resource whether palette generation returns or throws.
                bitmapResource.c();
            }
        }

        // Consumes the 0 marker, so paletteDecoder starts at the bytes the wrapped encoder wrote.
        final int b = source.read();
        if (b != 0) {
            throw new IOException("Cannot read palette magic.");
        }
        // Just read the palette directly.
        return paletteDecoder.a(source, width, height);
    }

    @Override
    public final com.bumptech.glide.load.b.l<android.support.v7.d.b> a(InputStream source, int width, int height) throws IOException {
        return decodePalette(source, width, height);
    }

    @Override
    public final String a() {
        // The value is the simple class name, so renaming the class changes it.
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
