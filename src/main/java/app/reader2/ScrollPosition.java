/*
 * Immutable value pairing a first-visible item index with that item's scroll offset. Equality,
 * hashing and the string form all come from both fields. Two positions are equal only when index
 * and offset both match, and equal positions always share a hash code.
 */
package app.reader2;

public final class ScrollPosition {
    private final int firstVisibleItemIndex;
    private final int firstVisibleItemScrollOffset;

    public ScrollPosition(int firstVisibleItemIndex, int firstVisibleItemScrollOffset) {
        this.firstVisibleItemIndex = firstVisibleItemIndex;
        this.firstVisibleItemScrollOffset = firstVisibleItemScrollOffset;
    }

    public final int getFirstVisibleItemIndex() {
        return this.firstVisibleItemIndex;
    }

    public final int getFirstVisibleItemScrollOffset() {
        return this.firstVisibleItemScrollOffset;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ScrollPosition)) {
            return false;
        } else {
            ScrollPosition position = (ScrollPosition)other;
            if (this.firstVisibleItemIndex != position.firstVisibleItemIndex) {
                return false;
            } else {
                return this.firstVisibleItemScrollOffset == position.firstVisibleItemScrollOffset;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: index 2 with offset 5 gives 2*31+5 = 67, and index 0 with offset 67 also gives
        // 67. Such collisions are allowed because equals still tells the two apart. Large values
        // overflow and wrap silently.
        return this.firstVisibleItemIndex * 31 + this.firstVisibleItemScrollOffset;
    }

    @Override
    public String toString() {
        return "ScrollPosition(firstVisibleItemIndex=" + this.firstVisibleItemIndex + ", firstVisibleItemScrollOffset=" + this.firstVisibleItemScrollOffset + ")";
    }
}
