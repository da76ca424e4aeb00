/*
 * Callback that receives a palette once it is ready.
 */
package com.mivorio.dev660614.app719913;

import android.support.v7.graphics.Palette;

public interface PaletteListener {

    void onPaletteReady(Palette palette);
}
