package app.share;

import de.peltetro.lookup.LookUpApplication;
import de.peltetro.lookup.R;

public abstract class ScreenSizeChecks {
    private static final boolean isLargeScreen;

    static {
        isLargeScreen = LookUpApplication.Companion.getInstance().getResources().getBoolean(R.bool.is_large_device);
    }

    public static final boolean isLargeScreen() {
        return isLargeScreen;
    }
}
