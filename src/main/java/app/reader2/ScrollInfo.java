/*
 * Read-only view of the first visible item's index and its offset.
 */
package app.reader2;

public interface ScrollInfo {
    int getFirstVisibleIndex();

    int getFirstVisibleOffset();
}
