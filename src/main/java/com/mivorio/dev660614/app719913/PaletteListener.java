package com.mivorio.dev660614.app719913;

public interface PaletteListener {

    /**
     * Called with the palette when a PaletteTarget receives its resource.
     */
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
