/*
 * Finds where the given terms occur in one document by reading the document's term vector, which
 * must have been stored with offsets. Terms of other fields are skipped. Spans come out sorted by
 * start, ready for a pass that merges neighbours.
 */
package highlight;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.apache.lucene.index.DocsAndPositionsEnum;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.search.DocIdSetIterator;

/** Reads from a document's term vector where the highlighted terms occur in one field. */
public class TermOffsetReader {
	private final IndexReader reader;
	private final String field;
	private final Set<Term> terms;

	public TermOffsetReader(IndexReader reader, String field, Set<Term> terms) {
		this.reader = reader;
		this.field = field;
		this.terms = terms;
	}

	/** The offsets of the terms in document {@code docId}, by start; empty without term vector offsets. */
	public List getOffsets(int docId) throws IOException {
		List<OffsetSpan> spans = new ArrayList<OffsetSpan>();
		Terms vector = reader.getTermVector(docId, field);
		if (vector == null || !vector.hasOffsets()) {
			return spans;
		}
		TermsEnum termsEnum = vector.iterator(null);
		DocsAndPositionsEnum positions = null;
		for (Term term : terms) {
			if (!field.equals(term.field()) || !termsEnum.seekExact(term.bytes())) {
				continue;
			}
			// Hands back the previous enum for reuse and asks for offsets explicitly.
			positions = termsEnum.docsAndPositions(null, positions, DocsAndPositionsEnum.FLAG_OFFSETS);
			// A term vector covers a single document, so one nextDoc positions the enum. freq then
			// counts the term's occurrences there.
			if (positions == null || positions.nextDoc() == DocIdSetIterator.NO_MORE_DOCS) {
				continue;
			}
			int freq = positions.freq();
			for (int i = 0; i < freq; i++) {
				positions.nextPosition();
				int start = positions.startOffset();
				int end = positions.endOffset();
				// Skips occurrences without a valid offset range.
				if (start >= 0 && end > start) {
					spans.add(new OffsetSpan(start, end));
				}
			}
		}
		Collections.sort(spans, new Comparator<OffsetSpan>() {
			public int compare(OffsetSpan l, OffsetSpan r) {
				// Orders by start, then by end; for example, [2,5) comes before [2,7), which comes
				// before [4,6).
				return l.start() != r.start() ? l.start() - r.start() : l.end() - r.end();
			}
		});
		return spans;
	}
}
