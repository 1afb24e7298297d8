/*
 * Shared interpolator instances and static helpers that blend between two values by a fraction,
 * for floats and for ints, with one variant that first turns an input range into a clamped
 * fraction.
 */
package app.anim;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.anim.interpolator.EaseInInterpolator;
import app.anim.interpolator.EaseInOutInterpolator;
import app.anim.interpolator.EaseOutInterpolator;

public abstract class AnimationMath {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator easeInOutInterpolator = new EaseInOutInterpolator();

    public static final TimeInterpolator easeInInterpolator = new EaseInInterpolator();

    public static final TimeInterpolator easeOutInterpolator = new EaseOutInterpolator();

    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Unclamped: t outside 0..1 extrapolates. For example, lerp(10, 20, 0.25) = 12.5.
     */
    public static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    // Maps value from [inBegin, inEnd] onto [outBegin, outEnd], clamped at both ends.
    public static float interpolateClamped(
            float outBegin, float outEnd, float inBegin, float inEnd, float value) {
        if (value <= inBegin) {
            return outBegin;
        }
        if (value >= inEnd) {
            return outEnd;
        }
        // Reached only when inBegin < value < inEnd, so the divisor is always positive. For
        // example, value 5 in [0, 10] onto [100, 200] gives t 0.5, which maps to 150.
        return lerp(outBegin, outEnd, (value - inBegin) / (inEnd - inBegin));
    }

    /**
     * Rounds the offset, not the sum, so lerpInt(0, 3, 0.5) gives 0 + round(1.5) = 2.
     */
    public static int lerpInt(int start, int end, float amount) {
        return start + Math.round(amount * (end - start));
    }
}
