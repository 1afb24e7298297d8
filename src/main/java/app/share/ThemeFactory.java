package app.share;

import androidx.compose.material.RippleConfiguration;
import androidx.compose.material.RippleDefaults;

import l0.z0_2;

public abstract class ThemeFactory {
    public static final RippleConfiguration createColors(long seedColor) {
        RippleDefaults aDefault = RippleDefaults.INSTANCE;
        return new RippleConfiguration(aDefault.b(seedColor, true), aDefault.a(z0_2.b.a(), true), null);
    }
}
