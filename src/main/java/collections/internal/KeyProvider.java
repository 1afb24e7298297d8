/*
 * Declares a single method that returns a raw, untyped Set of keys.
 */
package collections.internal;

import java.util.Set;

public interface KeyProvider {
    Set keys();
}
