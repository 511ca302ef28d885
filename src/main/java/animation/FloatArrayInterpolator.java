/*
 * Maps an input in 0..1 onto straight-line segments between evenly spaced sample values; inputs at
 * or past either end return exactly 0 or 1, whatever the first and last values are.
 */
package animation;

import android.view.animation.Interpolator;


/**
 * An Interpolator that interpolates between a set of evenly spaced values.
 */
public abstract class FloatArrayInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }

        // Needs at least two values. For {0, 0.5, 1} and input 0.75: position 1, quantized 0.5,
        // weight 0.5, result 0.75.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantized = position * step;
        float diff = input - quantized;
        float weight = diff / step;

        return (values[position + 1] - values[position]) * weight + values[position];
    }
}
