package com.mivorio.dev660614.app719913;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> {

    /**
     * Reads exactly one SerializablePalette as written by PaletteSerializedEncoder. Any failure,
     * including a wrong class, becomes an IOException that keeps the cause. Width and height are
     * ignored.
     */
    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(InputStream source) throws IOException {
        try {
            final ObjectInputStream in = new ObjectInputStream(source);
            final SerializablePalette storage = (SerializablePalette) in.readObject();
            return new SimpleResource<>(storage.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public final String getId() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }

}
