/*
 * Enumeration of modes; NONE is the only constant declared.
 */
package app.core;

public enum Mode {
    NONE
}
