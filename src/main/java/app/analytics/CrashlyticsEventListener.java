/*
 * Callback for one Crashlytics event, given as a name plus a Bundle of parameters.
 */
package app.analytics;

import android.os.Bundle;

public interface CrashlyticsEventListener {
    void onCrashlyticsEvent(String name, Bundle params);
}
