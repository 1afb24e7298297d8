package app.share;

import M.k0_2;

import l0.z0_2;

public final class ColorPalette {
    public static final ColorPalette INSTANCE = new ColorPalette();

    private ColorPalette() {
    }

    public final long colorWithAlpha(long color, float alphaLight, float alphaDark, R.m_2 changed, int $changed) {
        changed.T(347600106);
        if (R.p_2.H()) {
            R.p_2.Q(347600106, $changed, -1, "de.peltetro.lookup.ui.util.Colors.colorWithAlpha (Colors.kt:23)");
        }
        long alpha = z0_2.k(color, s.m_2.a(changed, 0) ? alphaDark : alphaLight, 0.0f, 0.0f, 0.0f, 14, null);
        if (R.p_2.H()) {
            R.p_2.P();
        }
        changed.J();
        return alpha;
    }


    public final long inputFieldBackgroundColor(boolean useInvertedColors, R.m_2 changed, int $changed) {
        long copy$default;
        changed.T(-165715023);
        if (R.p_2.H()) {
            R.p_2.Q(-165715023, $changed, -1, "de.peltetro.lookup.ui.util.Colors.inputFieldBackgroundColor (Colors.kt:10)");
        }
        if (useInvertedColors) {
            copy$default = z0_2.k(k0_2.a.a(changed, k0_2.b).j(), 0.1f, 0.0f, 0.0f, 0.0f, 14, null);
        } else {
            copy$default = z0_2.b.d();
        }
        if (R.p_2.H()) {
            R.p_2.P();
        }
        changed.J();
        return copy$default;
    }


    public final long primaryBackgroundColorWithAlpha(R.m_2 changed, int $changed) {
        changed.T(-188626153);
        if (R.p_2.H()) {
            R.p_2.Q(-188626153, $changed, -1, "de.peltetro.lookup.ui.util.Colors.primaryBackgroundColorWithAlpha (Colors.kt:30)");
        }
        long alpha = z0_2.k(k0_2.a.a(changed, k0_2.b).j(), s.m_2.a(changed, 0) ? 0.25f : 0.1f, 0.0f, 0.0f, 0.0f, 14, null);
        if (R.p_2.H()) {
            R.p_2.P();
        }
        changed.J();
        return alpha;
    }
}
