package app.analytics;

import android.os.Bundle;

import app.diagnostics.DiagnosticsLogger;

/** No-op event logger that will be registered if Firebase Analytics is not available. */
public class NoOpEventLogger implements CrashlyticsEventListener {

    @Override
    public void onCrashlyticsEvent(String name, Bundle params) {
        // The event itself is discarded; each call only writes one info line.
        DiagnosticsLogger.getInstance().info("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
