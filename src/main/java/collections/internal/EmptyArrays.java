/*
 * Provides one shared zero-length Element array, which can be reused freely because it has no
 * slots to change.
 */
package collections.internal;

import elements.Element;

public abstract class EmptyArrays {
    public static final Element[] EMPTY = new Element[0];
}
