/*
 * Callback for one analytics event, given by name together with its Bundle of parameters.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onAnalyticsEvent(String name, Bundle params);
}
