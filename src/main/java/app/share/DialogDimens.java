package app.share;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;

public abstract class DialogDimens {
    public static final long dialogSize(float f, Composer composer, int i) {
        return computeDialogSize(f, composer, i);
    }

    private static final long computeDialogSize(float f, Composer composer, int i) {
        composer.startReplaceGroup(-1091986996);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1091986996, i, -1, "de.peltetro.lookup.ui.util.dialogSize (Dialogs.kt:25)");
        }
        float d = WindowInsetsKt.asPaddingValues(WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, composer, 6), composer, 0).a();
        int k = ((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).screenWidthDp;
        long j = X0.j_2.b(Math.min(k * 0.9f, 600.0f), Math.min(((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).screenHeightDp - d, f));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return j;
    }

}
