/*
 * Static helpers that convert packed ARGB colours to linear sRGB, CIE XYZ on a 0–100 scale, and L*
 * lightness, and back again. argbToLstar linearises each channel, keeps only the luminance row of
 * rgbToXyzMatrix, then maps Y to L*. lstarToArgb inverts the L* curve, scales by the D65 white
 * point and lets ColorUtils pack the result. No state is kept between calls.
 */
package unnamed;

import android.graphics.Color;
import androidx.core.graphics.ColorUtils;

final class ColorSpaceUtils {

    /**
     * Row-major 3x3 matrix: each row, dotted with an input XYZ triple, yields one output
     * component; lmsToXyzMatrix below has the same layout.
     */
    static final float[][] xyzToLmsMatrix = {
            new float[]{0.401288f, 0.650173f, -0.051461f},
            new float[]{-0.250268f, 1.204414f, 0.045854f},
            new float[]{-0.002079f, 0.048952f, 0.953127f},
    };

    static final float[][] lmsToXyzMatrix = {
            new float[]{1.8620678f, -1.0112547f, 0.14918678f},
            new float[]{0.38752654f, 0.62144744f, -0.00897398f},
            new float[]{-0.0158415f, -0.03412294f, 1.0499644f},
    };

    /**
     * Reference white on the same 0–100 scale that srgbChannelToLinear produces, so white has Y =
     * 100.
     */
    static final float[] whitePointD65 =
            new float[]{95.047f, 100.0f, 108.883f};

    /**
     * Rows give X, Y and Z from linear R, G, B in 0–100; the middle row's weights sum to 1, so
     * white maps to Y = 100.
     */
    static final float[][] rgbToXyzMatrix = {
            new float[]{0.41233894f, 0.35762063f, 0.18051042f},
            new float[]{0.2126f, 0.7152f, 0.0722f},
            new float[]{0.01932141f, 0.11916382f, 0.9503448f},
    };

    /**
     * Inputs below 1 return opaque black and inputs above 99 return opaque white, so the curve
     * math only runs on 1..99.
     */
    static int lstarToArgb(float lstar) {
        if (lstar < 1f) return 0xff000000;
        if (lstar > 99f) return 0xffffffff;

        float y;
        float fy = (lstar + 16.0f) / 116.0f;

        // Example: L* = 50 gives fy = 66/116 ≈ 0.569, cubed ≈ 0.184, and since 50 > 8 that cube is
        // y; scaled by 100 it is Y ≈ 18.4.
        boolean predicate1 = (lstar > 8.0f) ? true : false;
        y = predicate1 ? fy * fy * fy : lstar / 903.2963f;

        // x and z share one test against the same cutoff on fy cubed, so they take the same
        // branch.
        boolean predicate2 = (fy * fy * fy > 0.008856452f) ? true : false;
        float x = predicate2 ? fy * fy * fy : (116.0f * fy - 16.0f) / 903.2963f;
        float z = predicate2 ? fy * fy * fy : (116.0f * fy - 16.0f) / 903.2963f;

        // Fractions are scaled by the white point because ColorUtils.XYZToColor expects XYZ on the
        // 0–100 scale.
        float x2 = x * whitePointD65[0];
        float y2 = y * whitePointD65[1];
        float z2 = z * whitePointD65[2];

        return ColorUtils.XYZToColor(x2, y2, z2);
    }

    static float argbToLstar(int argb) {
        float y = argbToY(argb);
        return yToLstar(y);
    }

    /**
     * y is on the 0–100 scale. Below the cutoff a linear segment is used, above it a cube-root
     * curve: Y = 100 gives 116·1 − 16 = 100, and Y = 0 gives 0.
     */
    static float yToLstar(float y) {
        float y2 = y / 100.0f;
        if (y2 <= 0.008856452f) {
            return y2 * 903.2963f;
        } else {
            return ((116.0f * (float) Math.cbrt(y2)) - 16.0f);
        }
    }

    /**
     * Returns linear light scaled to 0–100: 255 gives 100 and 0 gives 0. Small ratios take the
     * linear segment instead of the power curve.
     */
    static float srgbChannelToLinear(int channel) {
        float ratio = channel / 255.0f;
        float d = ratio <= 0.04045f ?
                ratio / 12.92f :
                (float) Math.pow((ratio + 0.055f) / 1.055f, 2.4000000953674316);
        return d * 100;
    }

    /**
     * Each output is one matrix row dotted with the linear (r, g, b); white gives about (95.05,
     * 100, 108.88), matching whitePointD65.
     */
    static float[] argbToXyz(int argb) {
        float r = srgbChannelToLinear(Color.red(argb));
        float g = srgbChannelToLinear(Color.green(argb));
        float d = srgbChannelToLinear(Color.blue(argb));

        float d2 = rgbToXyzMatrix[0][0];
        float d3 = rgbToXyzMatrix[0][1];
        float d4 = rgbToXyzMatrix[0][2];
        float d5 = rgbToXyzMatrix[1][0];
        float d6 = rgbToXyzMatrix[1][1];
        float d7 = rgbToXyzMatrix[1][2];
        float d8 = rgbToXyzMatrix[2][0];
        float d9 = rgbToXyzMatrix[2][1];
        float d10 = rgbToXyzMatrix[2][2];

        return new float[]{
                (d2 * r) + (d3 * g) + (d4 * d),
                (d5 * r) + (d6 * g) + (d7 * d),
                (r * d8) + (g * d9) + (d * d10),
        };
    }

    /**
     * Computes only the Y row, giving the same value as argbToXyz(argb)[1] without building the
     * array.
     */
    static float argbToY(int argb) {
        float r = (float) srgbChannelToLinear(Color.red(argb));
        float g = (float) srgbChannelToLinear(Color.green(argb));
        float d = (float) srgbChannelToLinear(Color.blue(argb));

        float d2 = rgbToXyzMatrix[1][0];
        float d3 = rgbToXyzMatrix[1][1];
        float d4 = rgbToXyzMatrix[1][2];

        return (r * d2) + (g * d3) + (d * d4);
    }

    /**
     * Inverse of yToLstar: cubes fy above L* = 8 and uses the linear segment otherwise, returning
     * 0–100; L* = 100 gives 100.
     */
    static float lstarToY(float lstar) {
        double y = (lstar + 16.0) / 116.0;
        float f = (float) (lstar > 8.0 ? Math.pow(y, 3.0) : lstar / 903.2963f);
        return f * 100.0f;
    }

    /**
     * amount 0 returns start and 1 returns stop; it is not clamped, so 2 extrapolates past stop.
     */
    static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

}
