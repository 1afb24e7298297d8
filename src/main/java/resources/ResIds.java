/*
 * Four int resource ids as compile-time constants; readers inline them, so changes need
 * recompiling readers.
 */
package resources;

/**
 * Resource ids.
 */
public abstract class ResIds {
    public static final int firstResId =  2131951620;

    public static final int secondResId =  2131952180;

    public static final int thirdResId =  2131952192;

    public static final int fourthResId =  2131952193;
}
