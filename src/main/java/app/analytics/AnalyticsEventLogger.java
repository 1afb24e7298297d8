/*
 * Forwards each Crashlytics event to the analytics connector, logging it under the origin "clx"
 * with the name and parameters unchanged.
 */
package app.analytics;

import android.os.Bundle;

public class AnalyticsEventLogger implements CrashlyticsEventListener {
    private final com.google.firebase.analytics.connector.AnalyticsConnector analytics;

    public AnalyticsEventLogger(com.google.firebase.analytics.connector.AnalyticsConnector analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onCrashlyticsEvent(String name, Bundle params) {
        analytics.logEvent("clx", name, params);
    }
}
