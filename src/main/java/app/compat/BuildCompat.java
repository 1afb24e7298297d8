/*
 * Nested callbacks: onResult receives a DataCallback, which in turn receives Annotation2 data.
 */
package app.compat;

import response.Response;
import compat.CompatResponse;
import platform.BaseCompat;

public class BuildCompat extends BaseCompat {

    private final boolean isSdkAtLeast(int apiLevel) {
        Integer sdkInt = SdkVersion.SDK_INT;
        // An unknown level (null) counts as meeting every threshold, so where SDK_INT cannot be
        // read this returns true.
        return sdkInt == null || sdkInt.intValue() >= apiLevel;
    }

    @Override
    public Response newResponse() {
        // Chooses the Response implementation: CompatResponse when the SDK level is at least 34 or
        // unknown, otherwise the BaseCompat default. The level is read once, in SdkVersion's
        // static initializer.
        if (isSdkAtLeast(34)) {
            return new CompatResponse();
        }
        return super.newResponse();
    }

    private static final class SdkVersion {

        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer SDK_INT;

        private SdkVersion() {
        }

        // Read through reflection; a missing or non-positive value is kept as null
        static {
            Integer sdkInt = null;

            try {
                // The class is looked up by name, so this code still loads where that platform
                // class is absent. Any Throwable is swallowed.
                Class buildVersion = Class.forName("android.os.Build$VERSION");
                Object obj = buildVersion.getField("SDK_INT").get((Object) null);
                if (obj instanceof Integer) {
                    sdkInt = (Integer) obj;
                }
            } catch (Throwable th) {
                sdkInt = null;
            }

            Integer candidate = sdkInt;
            SDK_INT = candidate != null && candidate.intValue() > 0 ? candidate : null;
        }
    }
}
