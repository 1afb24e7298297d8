package app.share;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import x.l0_2;
import x.n0_2;
import x.q0_2;

public abstract class DialogDimens {
    public static final long dialogSize(float f, R.m_2 composer, int i) {
        return computeDialogSize(f, composer, i);
    }

    private static final long computeDialogSize(float f, R.m_2 composer, int i) {
        composer.T(-1091986996);
        if (R.p_2.H()) {
            R.p_2.Q(-1091986996, i, -1, "de.peltetro.lookup.ui.util.dialogSize (Dialogs.kt:25)");
        }
        float d = n0_2.f(q0_2.b(l0_2.a, composer, 6), composer, 0).a();
        int k = ((Configuration) composer.A(AndroidCompositionLocals_androidKt.f())).screenWidthDp;
        long j = X0.j_2.b(X0.i_2.n(Math.min(k * 0.9f, 600.0f)), X0.i_2.n(Math.min(((Configuration) composer.A(AndroidCompositionLocals_androidKt.f())).screenHeightDp - d, f)));
        if (R.p_2.H()) {
            R.p_2.P();
        }
        composer.J();
        return j;
    }

}
