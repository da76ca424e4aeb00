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
    private static final Map<String, Target> targetByKey = new HashMap<>();

    static {
        targetByKey.put(keyOf(Target.VIBRANT), Target.VIBRANT);
        targetByKey.put(keyOf(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        targetByKey.put(keyOf(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        targetByKey.put(keyOf(Target.MUTED), Target.MUTED);
        targetByKey.put(keyOf(Target.DARK_MUTED), Target.DARK_MUTED);
        targetByKey.put(keyOf(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        targetByKey.put(keyOf(PaletteTargets.veryLightVibrant), PaletteTargets.veryLightVibrant);
        targetByKey.put(keyOf(PaletteTargets.veryLightMuted), PaletteTargets.veryLightMuted);
        targetByKey.put(keyOf(PaletteTargets.lightVibrant), PaletteTargets.lightVibrant);
        targetByKey.put(keyOf(PaletteTargets.lightMuted), PaletteTargets.lightMuted);
        targetByKey.put(keyOf(PaletteTargets.darkVibrant), PaletteTargets.darkVibrant);
        targetByKey.put(keyOf(PaletteTargets.darkMuted), PaletteTargets.darkMuted);
        targetByKey.put(keyOf(PaletteTargets.veryDarkVibrant), PaletteTargets.veryDarkVibrant);
        targetByKey.put(keyOf(PaletteTargets.veryDarkMuted), PaletteTargets.veryDarkMuted);
    }

    /**
     * The key joins ten values with "_": exclusiveness, population and lightness weights, the
     * lightness range, saturation weight and the saturation range. Instances with equal values
     * share a key, and the later put wins. Reordering changes every key.
     */
    private static String keyOf(Target target) {
        final StringBuilder sb = new StringBuilder();
        sb.append(target.isExclusive());

        sb.append("_").append(target.getPopulationWeight());
        sb.append("_").append(target.getLightnessWeight());

        sb.append("_").append(target.getMinimumLightness());
        sb.append("_").append(target.getTargetLightness());
        sb.append("_").append(target.getMaximumLightness());

        sb.append("_").append(target.getSaturationWeight());

        sb.append("_").append(target.getMinimumSaturation());
        sb.append("_").append(target.getTargetSaturation());
        sb.append("_").append(target.getMaximumSaturation());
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
            Target target = targetByKey.get(in.readUTF());
            if (target == null) {
                throw new IOException("Unknown palette target");
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
