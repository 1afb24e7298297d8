/*
 * Scans every live document in the index one by one, lowercasing both the stored TEXT and the
 * query and collecting every non-overlapping occurrence. Each document with a match becomes a
 * SnippetBuilder that carries its offsets, fragments built from the cfiIndex field when present,
 * and its PATH. The results are sorted by descending score and cut to 200. Each search resets the
 * inherited lastQuery, totalHits and limit state before it fills them again.
 */
package app.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import highlight.OffsetSpan;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.index.MultiFields;
import org.apache.lucene.util.Bits;

/**
 * Finds a literal piece of text (the query in angle brackets, {@code <text>}, or a query the
 * Lucene search could not answer) in the stored text of every document, ignoring case.
 */
public class SubstringSearcher extends AbstractSearcher {
	private static final int MAX_RESULTS = 200;

	private final IndexConfig config;

	public SubstringSearcher(IndexReader reader, IndexConfig config, boolean explain) {
		super(reader, explain);
		this.config = config;
		// The inherited flag is set once and holds for every search this instance runs.
		fallbackUsed = true;
	}

	@Override
	public List search(String queryText) throws IOException {
		resetLimit();
		String needle = queryText.trim();
		// Brackets are stripped only when both are present. "  <Haus> " becomes "Haus", then
		// "haus"; "<>" leaves an empty needle, which returns an empty list.
		if (needle.length() >= 2 && needle.startsWith("<") && needle.endsWith(">")) {
			needle = needle.substring(1, needle.length() - 1).trim();
		}
		needle = needle.toLowerCase(Locale.GERMAN);
		lastQuery = needle;
		totalHits = 0;
		List<SnippetBuilder> results = new ArrayList<SnippetBuilder>();
		if (needle.isEmpty()) {
			return results;
		}

		// A null liveDocs means the index has no deletions, so every docId is searched.
		Bits liveDocs = MultiFields.getLiveDocs(reader);
		for (int docId = 0; docId < reader.maxDoc(); docId++) {
			if (liveDocs != null && !liveDocs.get(docId)) {
				continue;
			}
			Document doc = reader.document(docId);
			IndexableField textField = doc.getField("TEXT");
			if (textField == null || textField.stringValue() == null) {
				continue;
			}
			String text = textField.stringValue();
			List<OffsetSpan> offsets = findAll(text.toLowerCase(Locale.GERMAN), needle);
			if (offsets.isEmpty()) {
				continue;
			}
			// Counts matching documents, not occurrences.
			totalHits++;

			SnippetBuilder wrapper = new SnippetBuilder(offsets.size(), offsets.size(), offsets, text, isExplain());
			IndexableField cfiIndexField = doc.getField("cfiIndex");
			if (cfiIndexField != null) {
				OffsetMap offsetMap = parseOffsetMap(cfiIndexField.stringValue());
				wrapper.setFragments(formatRanges(offsets, offsetMap));
			}
			IndexableField pathIndexField = doc.getField("PATH");
			if (pathIndexField != null) {
				wrapper.setPath(pathIndexField.stringValue());
			}
			results.add(wrapper);
		}

		Collections.sort(results, new Comparator<SnippetBuilder>() {
			public int compare(SnippetBuilder l, SnippetBuilder r) {
				// The arguments are reversed so that the highest score comes first.
				return Float.compare(r.getScore(), l.getScore());
			}
		});
		// totalHits still counts every matching document: with 250 matches, totalHits is 250 and
		// 200 results are returned.
		if (results.size() > MAX_RESULTS) {
			limitReached = true;
			return new ArrayList<SnippetBuilder>(results.subList(0, MAX_RESULTS));
		}
		return results;
	}

	private static List<OffsetSpan> findAll(String text, String needle) {
		List<OffsetSpan> offsets = new ArrayList<OffsetSpan>();
		int from = 0;
		int index;
		while ((index = text.indexOf(needle, from)) >= 0) {
			offsets.add(new OffsetSpan(index, index + needle.length()));
			// The search resumes after each match, so "aa" in "aaaa" gives spans (0,2) and (2,4),
			// not three spans.
			from = index + needle.length();
		}
		return offsets;
	}
}
