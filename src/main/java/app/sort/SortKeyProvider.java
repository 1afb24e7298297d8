package app.sort;

import app.sorting.SortKey;

/**
 * Simple object sort key provider
 */
public interface SortKeyProvider {
    /**
     * Sort key value
     *
     * @return sort key
     */
    SortKey getSortKey();
}
