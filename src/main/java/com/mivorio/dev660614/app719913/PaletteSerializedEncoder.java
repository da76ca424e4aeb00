package com.mivorio.dev660614.app719913;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {

    /**
     * Java-serializes the palette inside a SerializablePalette. The flush pushes buffered object
     * data out before returning. The stream is not closed here, and an IOException gives false.
     */
    private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        final SerializablePalette storage = new SerializablePalette(data.a());
        try {
            final ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(storage);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        return writePalette(data, os);
    }

    @Override
    public final String a() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }
}
