/*
 * Empty abstract class: it has no members and cannot be instantiated.
 */
package app.selection;

public abstract class SelectionConstants {
}
