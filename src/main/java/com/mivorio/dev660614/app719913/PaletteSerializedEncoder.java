/*
 * Stores a palette by wrapping it in SerializablePalette and writing it to the given stream with
 * Java object serialization.
 */
package com.mivorio.dev660614.app719913;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements ResourceEncoder<Palette> {

    private static boolean writePalette(Resource<Palette> data, OutputStream os) {
        final SerializablePalette storage = new SerializablePalette(data.get());
        try {
            final ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(storage);
            // Flushing pushes the object stream's buffered bytes into the target before success is
            // reported. An IOException returns false instead of propagating.
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final boolean encode(Resource<Palette> data, OutputStream os) {
        return writePalette(data, os);
    }

    @Override
    public final String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }
}
