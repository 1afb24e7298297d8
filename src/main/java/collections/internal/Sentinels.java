/*
 * Exposes one shared private object through a static getter, so it can be compared by identity.
 */
package collections.internal;

public abstract class Sentinels {
    private static final Object SENTINEL = new Object();

    public static final Object getSentinel() { return SENTINEL; }
}
