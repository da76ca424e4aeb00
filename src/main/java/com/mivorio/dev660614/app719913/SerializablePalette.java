package com.mivorio.dev660614.app719913;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Maps a text key to each of fourteen known instances: six from android.support.v7.d.c and the
     * eight PaletteTargets.
     */
    private static final Map<String, android.support.v7.d.c> swatchByKey = new HashMap<>();

    static {
        swatchByKey.put(keyOf(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchByKey.put(keyOf(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchByKey.put(keyOf(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchByKey.put(keyOf(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchByKey.put(keyOf(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchByKey.put(keyOf(android.support.v7.d.c.d), android.support.v7.d.c.d);
        swatchByKey.put(keyOf(PaletteTargets.first), PaletteTargets.first);
        swatchByKey.put(keyOf(PaletteTargets.second), PaletteTargets.second);
        swatchByKey.put(keyOf(PaletteTargets.third), PaletteTargets.third);
        swatchByKey.put(keyOf(PaletteTargets.fourth), PaletteTargets.fourth);
        swatchByKey.put(keyOf(PaletteTargets.fifth), PaletteTargets.fifth);
        swatchByKey.put(keyOf(PaletteTargets.sixth), PaletteTargets.sixth);
        swatchByKey.put(keyOf(PaletteTargets.seventh), PaletteTargets.seventh);
        swatchByKey.put(keyOf(PaletteTargets.eighth), PaletteTargets.eighth);
    }

    /**
     * The key joins ten values with "_" in the order j, i[2], i[1], h[0..2], i[0], g[0..2].
     * Instances with equal values share a key, and the later put wins. Reordering changes every
     * key.
     */
    private static String keyOf(android.support.v7.d.c swatch) {
        final StringBuilder sb = new StringBuilder();
        sb.append(swatch.j);

        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);

        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);

        sb.append("_").append(swatch.i[0]);

        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);
        return sb.toString();
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }
}
