/*
 * Holds a process-wide volatile callback that starts as a NoOpCallback; reset and setLogLevel have
 * empty bodies.
 */
package ads.identifier;

public abstract class StaticHandlerHolder {
    private static volatile Callback callback = new NoOpCallback();

    public static void reset() {
    }

    public static void setLogLevel(int level) {
        // no-op
    }
}
