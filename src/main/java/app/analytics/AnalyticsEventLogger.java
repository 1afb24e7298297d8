package app.analytics;

import android.os.Bundle;

public class AnalyticsEventLogger implements CrashlyticsEventListener {
    private final Y5.a_2 analytics;

    public AnalyticsEventLogger(Y5.a_2 analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onCrashlyticsEvent(String name, Bundle params) {
        analytics.b("clx", name, params);
    }
}
