/*
 * Holds another reassignable public static class-name string, with the same literal as
 * ScrollConstants.
 */
package app.reader2;

public abstract class ScrollSettings {

    public static String settingsClassName = "z9.G";
}
