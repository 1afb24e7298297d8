package app.sort;

/**
 * Request sorting order
 */
public enum SortOrder {
    /**
     * Only two orders exist; no unordered value is offered.
     */
    ASC, DESC
}
