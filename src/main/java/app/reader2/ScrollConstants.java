/*
 * Holds a public static class-name string that any code can reassign.
 */
package app.reader2;

public abstract class ScrollConstants {

    public static String className = "z9.G";
}
