package reader.widget;

/**
 * Holds a second reassignable static string, set to the same class name.
 */
public abstract class ReaderClassNameAlt {
    public static String className = "ca.M0";
}
