package com.mivorio.dev660614.app719913;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0 marker byte before delegating. PaletteStreamDecoder relies on it to tell stored
 * palettes from image data.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {

    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        try {
            os.write(0);
            return paletteEncoder.a(resource, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        return encodePalette(data, os);
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }
}
