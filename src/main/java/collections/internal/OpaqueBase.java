/*
 * Declares an empty abstract base type with no members or behavior.
 */
package collections.internal;

public abstract class OpaqueBase {
}
