/*
 * Reports a feature switch that is fixed to always return true.
 */
package reader.widget;

public abstract class FlagHolder {
    public static boolean isEnabled() {
        return true;
    }
}
