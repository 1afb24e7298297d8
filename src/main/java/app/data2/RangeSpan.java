/*
 * Immutable NavigationEntity whose getDocumentId returns start and whose getVersionId returns end,
 * so RangeSpan(5, 9, 2) reports document 5, version 9 and count 2.
 */
package app.data2;

public final class RangeSpan extends NavigationEntity {
    private final long start;
    private final long end;
    private final int count;

    public RangeSpan(long start, long end, int count) {
        super(null);
        this.start = start;
        this.end = end;
        this.count = count;
    }
    @Override
    public long getDocumentId() {
        return this.start;
    }
    @Override
    public long getVersionId() {
        return this.end;
    }
    public final int getCount() {
        return this.count;
    }
}
