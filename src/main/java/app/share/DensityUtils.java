package app.share;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;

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

    public static final long fontDimensionResource(int resId, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1436236072, i, -1, "de.peltetro.lookup.ui.util.fontDimensionResource (Dimens.kt:14)");
        }
        long e = TextUnitKt.getSp(PrimitiveResources_androidKt.dimensionResource(resId, composer, i & 14));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return e;
    }

    public static final float scaledSpaces(float f, Composer composer, int i) {
        composer.startReplaceGroup(397352322);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(397352322, i, -1, "de.peltetro.lookup.ui.util.spaces (Dimens.kt:20)");
        }
        float n = PrimitiveResources_androidKt.dimensionResource(2131166056, composer, 6) * f;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return n;
    }

    public static final float spacesForCount(int i, Composer composer, int i2) {
        composer.startReplaceGroup(1882502031);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1882502031, i2, -1, "de.peltetro.lookup.ui.util.spaces (Dimens.kt:17)");
        }
        float n = PrimitiveResources_androidKt.dimensionResource(2131166056, composer, 6) * i;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return n;
    }
}
