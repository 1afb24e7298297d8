package app.share;

import M.B0_2;
import M.C0_2;

import l0.z0_2;

public abstract class ThemeFactory {
    public static final B0_2 createColors(long seedColor) {
        C0_2 aDefault = C0_2.a;
        return new B0_2(aDefault.b(seedColor, true), aDefault.a(z0_2.b.a(), true), null);
    }
}
