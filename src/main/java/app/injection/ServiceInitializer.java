/*
 * initialize is a static method with an empty body, so calling it has no effect.
 */
package app.injection;

public abstract class ServiceInitializer {
    public static void initialize() {
    }
}
