package menu;

/**
 * Holds a class name.
 */
public abstract class ResourcePackageNames {
    /**
     * Not final: an assignment anywhere changes the value every reader sees.
     */
    public static String packageLabel = "g9.x";
}
