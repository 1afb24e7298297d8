package fragment;

import java.util.ArrayList;
import java.util.List;

import highlight.HighlightTermBuilder;
import highlight.OffsetSpan;

/**
 * Joins a document's highlight spans (sorted by start): overlapping spans become one, and for a
 * phrase query the words of the phrase, one separator apart, become one passage.
 */
public class FragmentMerger {
	private final List spans;
	private final HighlightTermBuilder terms;

	public FragmentMerger(List spans, HighlightTermBuilder terms) {
		this.spans = spans;
		this.terms = terms;
	}

	public List merge() {
		List<OffsetSpan> merged = new ArrayList<OffsetSpan>();
		int gap = terms.hasPhrase() ? 1 : 0;
		OffsetSpan current = null;
		for (Object o : spans) {
			OffsetSpan span = (OffsetSpan) o;
			if (current == null) {
				current = span;
			} else if (span.start() <= current.end() + gap) {
				current = new OffsetSpan(current.start(), Math.max(current.end(), span.end()));
			} else {
				merged.add(current);
				current = span;
			}
		}
		if (current != null) {
			merged.add(current);
		}
		return merged;
	}
}
