package com.mivorio.dev660614.app719913;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0 marker byte before delegating. PaletteStreamDecoder relies on it to tell stored
 * palettes from image data.
 */
public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {

    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        try {
            os.write(0);
            return paletteEncoder.encode(resource, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        return encodePalette(data, os);
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }
}
