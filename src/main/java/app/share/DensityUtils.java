package app.share;

import X0.y_2;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class DensityUtils {
    public static final float dpToPx(float value) {
        return Resources.getSystem().getDisplayMetrics().density * value;
    }

    public static final float dpToPxFloat(float value) {
        return Resources.getSystem().getDisplayMetrics().density * value;
    }

    public static final int dpToPxInt(int value) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * value);
    }

    public static final float pxToDp(float value) {
        return value / Resources.getSystem().getDisplayMetrics().density;
    }

    public static final float pxToSp(float value) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return value / (Build.VERSION.SDK_INT >= 34 ? TypedValue.applyDimension(2, 1.0f, displayMetrics) : displayMetrics.scaledDensity);
    }

    public static final long fontDimensionResource(int resId, R.m_2 composer, int i) {
        if (R.p_2.H()) {
            R.p_2.Q(-1436236072, i, -1, "de.peltetro.lookup.ui.util.fontDimensionResource (Dimens.kt:14)");
        }
        long e = y_2.d(G0.f_2.b(resId, composer, i & 14));
        if (R.p_2.H()) {
            R.p_2.P();
        }
        return e;
    }

    public static final float scaledSpaces(float f, R.m_2 composer, int i) {
        composer.T(397352322);
        if (R.p_2.H()) {
            R.p_2.Q(397352322, i, -1, "de.peltetro.lookup.ui.util.spaces (Dimens.kt:20)");
        }
        float n = X0.i_2.n(G0.f_2.b(2131166056, composer, 6) * f);
        if (R.p_2.H()) {
            R.p_2.P();
        }
        composer.J();
        return n;
    }

    public static final float spacesForCount(int i, R.m_2 composer, int i2) {
        composer.T(1882502031);
        if (R.p_2.H()) {
            R.p_2.Q(1882502031, i2, -1, "de.peltetro.lookup.ui.util.spaces (Dimens.kt:17)");
        }
        float n = X0.i_2.n(G0.f_2.b(2131166056, composer, 6) * i);
        if (R.p_2.H()) {
            R.p_2.P();
        }
        composer.J();
        return n;
    }
}
