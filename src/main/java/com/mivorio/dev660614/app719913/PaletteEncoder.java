/*
 * Wraps another palette encoder and writes a single zero byte before handing the resource to it. A
 * reader can then tell a stored palette from image data by the first byte.
 */
package com.mivorio.dev660614.app719913;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette> {

    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
        try {
            // PaletteStreamDecoder looks for this zero marker to choose its direct path. If
            // writing the marker fails, the method returns false and the wrapped encoder is never
            // called.
            os.write(0);
            return paletteEncoder.encode(resource, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final boolean encode(Resource<Palette> data, OutputStream os) {
        return encodePalette(data, os);
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }
}
