package app.share;

import de.peltetro.lookup.LookUpApplication;
import de.peltetro.lookup.R;

public abstract class ScreenSizeChecks {
    private static final boolean isLargeScreen;

    static {
        // Read once at class load, so the application instance must exist before first use, and
        // later configuration changes are not seen.
        isLargeScreen = LookUpApplication.Companion.getInstance().getResources().getBoolean(R.bool.is_large_device);
    }

    public static final boolean isLargeScreen() {
        return isLargeScreen;
    }

    /**
     * Whether routes use the scheme nested under their tab ("library/socialNetworkDeprecated",
     * "activation_codes/{code}"), the one MainScreen's NavHost registers.
     */
    public static final boolean isNewUrlScheme() {
        return true;
    }

    /** Whether the menu tab shows its tablet layout (menu list beside its pages): on large screens. */
    public static final boolean isCompact() {
        return isLargeScreen;
    }
}
