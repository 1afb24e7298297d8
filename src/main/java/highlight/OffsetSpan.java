/*
 * An immutable character range with value equality. start is inclusive and end exclusive, and
 * toString prints that half-open form, for example [3,8).
 */
package highlight;

/** A matched range of a document's text: [start, end) in characters. */
public final class OffsetSpan {
	private final int start;
	private final int end;

	public OffsetSpan(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int start() {
		return start;
	}

	public int end() {
		return end;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OffsetSpan)) {
			return false;
		}
		OffsetSpan other = (OffsetSpan) o;
		return start == other.start && end == other.end;
	}

	@Override
	public int hashCode() {
		// For example, [3,8) hashes to 31 * 3 + 8 = 101.
		return 31 * start + end;
	}

	@Override
	public String toString() {
		return "[" + start + "," + end + ")";
	}
}
