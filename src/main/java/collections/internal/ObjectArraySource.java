/*
 * Lets an Element expose a primary and a secondary Element array, with a helper that supplies an
 * empty default.
 */
package collections.internal;

import elements.Element;

public interface ObjectArraySource extends Element {
    Element[] getPrimaryArray();
    Element[] getSecondaryArray();

    public static abstract class ObjectArraySourceDefaults {
        /**
         * Returns the shared zero-length EMPTY array instead of allocating a new one on each call.
         */
        public static Element[] defaultArray(ObjectArraySource thiz) {
            return EmptyArrays.EMPTY;
        }
    }
}
