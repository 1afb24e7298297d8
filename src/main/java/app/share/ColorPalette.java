package app.share;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import l0.z0_2;

public final class ColorPalette {
    public static final ColorPalette INSTANCE = new ColorPalette();

    private ColorPalette() {
    }

    public final long colorWithAlpha(long color, float alphaLight, float alphaDark, Composer changed, int $changed) {
        changed.startReplaceGroup(347600106);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(347600106, $changed, -1, "de.peltetro.lookup.ui.util.Colors.colorWithAlpha (Colors.kt:23)");
        }
        long alpha = z0_2.k(color, DarkThemeKt.isSystemInDarkTheme(changed, 0) ? alphaDark : alphaLight, 0.0f, 0.0f, 0.0f, 14, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        changed.endReplaceGroup();
        return alpha;
    }


    public final long inputFieldBackgroundColor(boolean useInvertedColors, Composer changed, int $changed) {
        long copy$default;
        changed.startReplaceGroup(-165715023);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-165715023, $changed, -1, "de.peltetro.lookup.ui.util.Colors.inputFieldBackgroundColor (Colors.kt:10)");
        }
        if (useInvertedColors) {
            copy$default = z0_2.k(MaterialTheme.INSTANCE.getColors(changed, MaterialTheme.$stable).j(), 0.1f, 0.0f, 0.0f, 0.0f, 14, null);
        } else {
            copy$default = z0_2.b.d();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        changed.endReplaceGroup();
        return copy$default;
    }


    public final long primaryBackgroundColorWithAlpha(Composer changed, int $changed) {
        changed.startReplaceGroup(-188626153);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-188626153, $changed, -1, "de.peltetro.lookup.ui.util.Colors.primaryBackgroundColorWithAlpha (Colors.kt:30)");
        }
        long alpha = z0_2.k(MaterialTheme.INSTANCE.getColors(changed, MaterialTheme.$stable).j(), DarkThemeKt.isSystemInDarkTheme(changed, 0) ? 0.25f : 0.1f, 0.0f, 0.0f, 0.0f, 14, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        changed.endReplaceGroup();
        return alpha;
    }
}
