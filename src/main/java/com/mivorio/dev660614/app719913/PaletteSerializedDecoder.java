package com.mivorio.dev660614.app719913;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> {

    /**
     * Reads exactly one SerializablePalette as written by PaletteSerializedEncoder. Any failure,
     * including a wrong class, becomes an IOException that keeps the cause. Width and height are
     * ignored.
     */
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream source) throws IOException {
        try {
            final ObjectInputStream in = new ObjectInputStream(source);
            final SerializablePalette storage = (SerializablePalette) in.readObject();
            return new c_2<>(storage.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l<android.support.v7.d.b> a(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public final String a() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }

}
