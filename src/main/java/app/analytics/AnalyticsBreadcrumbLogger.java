/*
 * Turns each analytics event into a JSON breadcrumb and hands it to the registered receiver. Until
 * setReceiver has been called, events are dropped. The JSON holds the event name and a nested
 * object with the Bundle's parameters, and the string gets the prefix "$A$:" before it is
 * delivered.
 */
package app.analytics;

import android.os.Bundle;

import app.diagnostics.DiagnosticsLogger;

import breadcrumbs.BreadcrumbReceiver;
import breadcrumbs.BreadcrumbSource;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsBreadcrumbLogger implements AnalyticsEventListener, BreadcrumbSource  {

    /**
     * This is null until setReceiver runs, and it decides whether onAnalyticsEvent does any work.
     */
    private BreadcrumbReceiver receiver;
    @Override
    public void onAnalyticsEvent(String name, Bundle params) {
        if (receiver != null) {
            try {
                // If a parameter cannot be stored in JSON, such as a NaN or infinite number, no
                // breadcrumb is sent and only a warning is logged.
                String eventData = eventToJson(name, params);
                // For example, event "login" with parameter method="email" gives a string like
                // $A$:{"name":"login","parameters":{"method":"email"}}.
                eventData = "$A$:" + eventData;
                receiver.handleBreadcrumb(eventData);
            } catch (JSONException e) {
                DiagnosticsLogger.getInstance().warning("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }

    private static String eventToJson(String name, Bundle params) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject paramsJson = new JSONObject();
        for (String key : params.keySet()) {
            paramsJson.put(key, params.get(key));
        }
        json.put("name", name);
        json.put("parameters", paramsJson);
        return json.toString();
    }

    /**
     * Replaces any earlier receiver. Passing null stops delivery again.
     */
    @Override
    public void setReceiver(BreadcrumbReceiver receiver) {
        // receiver is the recipient of breadcrumb
        this.receiver = receiver;
        DiagnosticsLogger.getInstance().info("Registered Firebase Analytics event receiver for breadcrumbs");
    }
}
