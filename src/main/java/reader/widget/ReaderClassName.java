/*
 * Holds a public, reassignable static string that is set to a class name.
 */
package reader.widget;

public abstract class ReaderClassName {
    public static String className = "ca.M0";
}
