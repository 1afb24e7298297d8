/*
 * An empty public class: no fields or methods of its own.
 */
package listeners;

public class PageIndex {
}
