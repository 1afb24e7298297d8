package menu;

/**
 * Fixed flags.
 */
public abstract class Flags {
    /**
     * Always enabled.
     */
    public static boolean isEnabled() {
        // Returns a constant, so every check on it takes the enabled path.
        return true;
    }
}
