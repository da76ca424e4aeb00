/*
 * The lightness bands overlap: very light 0.70 to 1.00, light 0.45 to 0.75, dark 0.25 to 0.55 and
 * very dark 0.00 to 0.30, so a swatch at lightness 0.50 fits both light and dark. Vibrant targets
 * take saturation 0.35 to 1.00 and aim at 0.90, and muted ones take 0.00 to 0.40 and aim at 0.20.
 * A grey with saturation 0 can therefore match only a muted target.
 */
package com.mivorio.dev660614.app719913;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, light to dark, each band vibrant then muted. The weights stay at the
 * builder's defaults, which already sum to one, so generating a palette leaves them unchanged.
 */
final class PaletteTargets {
    static final Target veryLightVibrant = build(0.70f, 0.85f, 1.00f, 0.35f, 0.90f, 1.00f);
    static final Target veryLightMuted = build(0.70f, 0.85f, 1.00f, 0.00f, 0.20f, 0.40f);
    static final Target lightVibrant = build(0.45f, 0.60f, 0.75f, 0.35f, 0.90f, 1.00f);
    static final Target lightMuted = build(0.45f, 0.60f, 0.75f, 0.00f, 0.20f, 0.40f);
    static final Target darkVibrant = build(0.25f, 0.40f, 0.55f, 0.35f, 0.90f, 1.00f);
    static final Target darkMuted = build(0.25f, 0.40f, 0.55f, 0.00f, 0.20f, 0.40f);
    static final Target veryDarkVibrant = build(0.00f, 0.15f, 0.30f, 0.35f, 0.90f, 1.00f);
    static final Target veryDarkMuted = build(0.00f, 0.15f, 0.30f, 0.00f, 0.20f, 0.40f);

    /**
     * The arguments run minimum, target, maximum for lightness, then the same for saturation.
     */
    private static Target build(float minLightness, float targetLightness, float maxLightness,
                                float minSaturation, float targetSaturation, float maxSaturation) {
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness(targetLightness)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation(targetSaturation)
                .setMaximumSaturation(maxSaturation)
                .build();
    }
}
