package com.mivorio.dev660614.app719913;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Maps a text key to each of fourteen known instances: the six Target constants and the eight
     * PaletteTargets.
     */
    private static final Map<String, Target> swatchByKey = new HashMap<>();

    static {
        swatchByKey.put(keyOf(Target.VIBRANT), Target.VIBRANT);
        swatchByKey.put(keyOf(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchByKey.put(keyOf(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchByKey.put(keyOf(Target.MUTED), Target.MUTED);
        swatchByKey.put(keyOf(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchByKey.put(keyOf(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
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
    private static String keyOf(Target swatch) {
        final StringBuilder sb = new StringBuilder();
        sb.append(swatch.isExclusive());

        sb.append("_").append(swatch.getPopulationWeight());
        sb.append("_").append(swatch.getLightnessWeight());

        sb.append("_").append(swatch.getMinimumLightness());
        sb.append("_").append(swatch.getTargetLightness());
        sb.append("_").append(swatch.getMaximumLightness());

        sb.append("_").append(swatch.getSaturationWeight());

        sb.append("_").append(swatch.getMinimumSaturation());
        sb.append("_").append(swatch.getTargetSaturation());
        sb.append("_").append(swatch.getMaximumSaturation());
        return sb.toString();
    }

    transient Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Writes each swatch as its colour and population, then each of the palette's targets by key.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(keyOf(target));
        }
    }

    /**
     * Rebuilds the palette from the stored swatches, with the targets looked up by key.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        int swatchCount = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            int rgb = in.readInt();
            swatches.add(new Palette.Swatch(rgb, in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            Target target = swatchByKey.get(in.readUTF());
            if (target == null) {
                throw new IOException("Unknown palette target");
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
