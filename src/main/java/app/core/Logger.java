/*
 * Writes log lines to android.util.Log under one tag per Logger, filling "{}" placeholders through
 * StringUtils2.format. The level methods pass a Throwable found as the last argument to Log as the
 * stack trace. The overloads with an explicit Throwable pass that one instead. startTrace logs a
 * verbose line and returns a Trace whose finish logs the same message with a status and the
 * milliseconds since.
 */
package app.core;

import android.util.Log;

/**
 * Logger of the old H2 path: messages with "{}" placeholders, written to android.util.Log.
 */
public class Logger {
    private final String tag;

    Logger(String tag) {
        // Log.isLoggable rejects tags over 23 characters on some Android versions, so a
        // 30-character class name keeps only its first 23.
        this.tag = tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public boolean isTraceEnabled() {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void debug(String format, Object... args) {
        Log.d(tag, StringUtils2.format(format, args), throwableOf(args));
    }

    public void info(String format, Object... args) {
        Log.i(tag, StringUtils2.format(format, args), throwableOf(args));
    }

    public void warn(String format, Object... args) {
        Log.w(tag, StringUtils2.format(format, args), throwableOf(args));
    }

    /**
     * Java picks this overload over the plain varargs one when the second argument is typed
     * Throwable; that Throwable fills no placeholder.
     */
    public void warn(String format, Throwable error, Object... args) {
        Log.w(tag, StringUtils2.format(format, args), error);
    }

    public void error(String format, Object... args) {
        Log.e(tag, StringUtils2.format(format, args), throwableOf(args));
    }

    public void error(String format, Throwable error, Object... args) {
        Log.e(tag, StringUtils2.format(format, args), error);
    }

    public void errorFormat(String format, Object... args) {
        error(format, args);
    }

    /** Starts a timed trace of an operation; {@link Trace#finish} logs its duration. */
    public Trace startTrace(String format, Object... args) {
        String message = StringUtils2.format(format, args);
        Log.v(tag, message);
        return new Trace(message);
    }

    private static Throwable throwableOf(Object... args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    public class Trace {
        private final String message;
        /**
         * Set when the Trace is made, just after its start line is logged; each finish call
         * reports the time from here.
         */
        private final long start = System.currentTimeMillis();

        Trace(String message) {
            this.message = message;
        }

        public void finish() {
            finish("done");
        }

        public void finish(String status) {
            Log.v(tag, message + " -> " + status + " (" + (System.currentTimeMillis() - start) + " ms)");
        }
    }
}
