package de.peltetro.lookup

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * On a device, Android's runtime installs the default uncaught-exception handler that Crashlytics hands a
 * crash on to; the host (Robolectric) installs none, and Crashlytics then exits the JVM. This gives the test
 * JVM such a handler before any app starts: it reports the exception of a background thread.
 */
class HostRunListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        // Installed once at run start, before any application exists. An uncaught exception is
        // printed and the JVM keeps running.
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught in ${thread.name}: $error")
            error.printStackTrace()
        }
    }
}
