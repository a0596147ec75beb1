/*
 * Interpolates linearly between two packed ARGB colors, one 8-bit channel at a time.
 */
package com.example.common.scrollindicator;

/**抽出ArgbEvaluator实现*/
public class ArgbEvaluatorHolder {
    public static int eval(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // Each channel becomes start + fraction*(end-start), truncated toward zero. For example,
        // fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives alpha 255 and 127 for each color, so
        // 0xFF7F7F7F. Only fractions from 0 to 1 keep every channel within 0..255.
        return (startA + (int) (fraction * (endA - startA))) << 24 | (startR + (int) (fraction * (endR - startR))) << 16
                | (startG + (int) (fraction * (endG - startG))) << 8 | (startB + (int) (fraction * (endB - startB)));
    }
}
