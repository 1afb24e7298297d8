/*
 * Immutable value that holds a single inProgress flag, with equality, hash code and string form
 * all taken from that flag alone. Two instances with the same flag are therefore interchangeable,
 * and the no-argument constructor yields false.
 */
package app.data2;

public final class SyncState {
    private final boolean inProgress;

    public SyncState(boolean inProgress) {
        this.inProgress = inProgress;
    }

    /** No sync running. */
    public SyncState() {
        this(false);
    }

    public final boolean getInProgress() {
        return inProgress;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        return this == other || other instanceof SyncState
                && this.inProgress == ((SyncState) other).inProgress;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.inProgress);
    }

    @Override
    public String toString() {
        return "SyncState(inProgress=" + this.inProgress + ")";
    }
}
