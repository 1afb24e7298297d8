/*
 * Builds a fresh Logger on every call, tagged with the class's simple name.
 */
package app.core;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(Class type) {
        return new Logger(type.getSimpleName());
    }
}
