/*
 * Reads a palette back from a Java-serialized SerializablePalette and wraps it in a Glide
 * resource. The requested width and height are ignored.
 */
package com.mivorio.dev660614.app719913;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements ResourceDecoder<InputStream, Palette> {

    private static Resource<Palette> readPalette(InputStream source) throws IOException {
        try {
            final ObjectInputStream in = new ObjectInputStream(source);
            // The object read must be a SerializablePalette, whose custom deserialization has
            // already rebuilt the palette.
            final SerializablePalette storage = (SerializablePalette) in.readObject();
            return new SimpleResource<>(storage.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public final String getId() {
        // The simple class name serves as this decoder's id.
        return PaletteSerializedDecoder.class.getSimpleName();
    }

}
