/*
 * Widens a match range [baseStart, baseEnd) in text to a snippet window of about 72 characters. It
 * centres the match and gives the room one edge cannot use, because it hits a text bound, to the
 * other side. Optionally it then pushes both edges out to word boundaries. expand must run before
 * the getters are read, since the expanded fields start at zero.
 */
package app.search;

public class FragmentOffsets {
	private final int textLength;
	private final int baseStart;
	private final int baseEnd;
	private int expandedStart;
	private int expandedEnd;
	private final String text;

	FragmentOffsets(int s, int e, String text) {
		this.baseStart = s;
		this.baseEnd = e;
		this.text = text;
		textLength = text.length();
	}

	/**
	 * Moves left while on a letter or digit, so the window does not begin mid-word; it stops at 0.
	 */
	private int skipWordBackward(int expandedStart) {
		int adjustStart = expandedStart;
		while (adjustStart > 0 && Character.isLetterOrDigit(text.charAt(adjustStart))) {
			adjustStart--;
		}
		return adjustStart;
	}

	/**
	 * Moves right past letters and digits, stopping at textLength.
	 */
	private int skipWordForward(int expandedEnd) {
		int adjustEnd = expandedEnd;
		while (adjustEnd < textLength && Character.isLetterOrDigit(text.charAt(adjustEnd))) {
			adjustEnd++;
		}
		return adjustEnd;
	}

	void expand(boolean refine) {
		int desiredLength = 80;
		int desiredMaxBaseLength = desiredLength - 8;
		// Texts shorter than 80 characters are shown whole.
		if (textLength < desiredLength) {
			expandedStart = 0;
			expandedEnd = textLength;
			return;
		}
		int baseLength = baseEnd - baseStart;
		// A match longer than 72 characters is kept as it is, with no added context.
		if (baseLength > desiredMaxBaseLength) {
			expandedStart = baseStart;
			expandedEnd = baseEnd;
			return;
		}
		// Example: with text length 200 and a match at 100..110, halfAvailable is 31 and the start
		// is 69. The end then gets 72-(110-69)=31 more, reaching 141, and the last pass adds
		// 72-72=0 to the start. A start clipped at 0 hands its room to the end, and an end clipped
		// at the text length hands its room back to the start.
		int halfAvailable = (desiredMaxBaseLength - baseLength) / 2;
		expandedStart = baseStart - halfAvailable;
		if (expandedStart < 0) {
			expandedStart = 0;
		}
		halfAvailable = desiredMaxBaseLength - (baseEnd - expandedStart);
		expandedEnd = baseEnd + halfAvailable;
		if (expandedEnd > text.length()) {
			expandedEnd = text.length();
		}
		halfAvailable = desiredMaxBaseLength - (expandedEnd - expandedStart);
		expandedStart -= halfAvailable;
		if (expandedStart < 0) {
			expandedStart = 0;
		}
		if (refine) {
			expandedStart = skipWordBackward(expandedStart);
			expandedEnd = skipWordForward(expandedEnd);
		}
	}

	public int getExpandedEnd() {
		return expandedEnd;
	}

	public int getExpandedStart() {
		return expandedStart;
	}

	public String toString() {
		return "FragmentOffsets [base1=" + baseStart + ", base2=" + baseEnd + ", expanded1=" + expandedStart + ", expanded2=" + expandedEnd + "]";
	}
}
