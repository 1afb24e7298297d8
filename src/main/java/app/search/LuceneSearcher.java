/*
 * Runs a parsed Lucene query over the TEXT field and turns the top 200 scored documents into
 * SnippetBuilder results. The constructor wires a QueryParser to the highlight analyzer, a German
 * analyzer for fuzzy terms, and a top-terms rewrite capped at 1024 terms. Each search resets the
 * timings and the limit flag, then collects hits and derives highlight terms from the query. Per
 * document it reads term offsets, merges them into fragments, and attaches location strings and
 * the PATH value when the document stores them. The timing fields add up per phase until the next
 * search clears them.
 */
package app.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fragment.FragmentMerger;
import highlight.HighlightAnalyzer;
import highlight.HighlightTermBuilder;
import highlight.TermOffsetReader;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.queryparser.classic.ParseException;
import highlight.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocsCollector;
import org.apache.lucene.search.TopScoreDocCollector;
import highlight.TopTermsScoringBooleanQueryRewrite;
import org.apache.lucene.util.Version;

public class LuceneSearcher extends AbstractSearcher {
	private final IndexSearcher searcher;

	private final Analyzer analyzer;
	private final Analyzer fuzzyAnalyzer;
	private final TopTermsScoringBooleanQueryRewrite rewriteMethod;
	private final QueryParser parser;

	public LuceneSearcher(IndexReader reader, IndexConfig config, boolean explain) throws IOException {
		this(reader, config, explain, null);
	}

	/**
	 * Nanosecond timings for the latest search, cleared by resetTimings at the start of each call.
	 */
	private long searchNanos = 0;
	private long docLoadNanos = 0;
	private long offsetNanos = 0;
	private long totalNanos = 0;

	private long highlightNanos = 0;
	private long termNanos = 0;

	private void resetTimings() {
		searchNanos = 0;
		docLoadNanos = 0;
		offsetNanos = 0;
		totalNanos = 0;
		highlightNanos = 0;
		termNanos = 0;
	}

	public LuceneSearcher(IndexReader reader, IndexConfig config, boolean explain, HighlightAnalyzer preAnalyzer) throws IOException {
		super(reader, explain);
		fallbackUsed = false;
		searcher = new IndexSearcher(reader);
		// Without a supplied analyzer, one is built from the config's query text; its stop words
		// also feed the fuzzy analyzer.
		if (preAnalyzer == null) {
			preAnalyzer = new HighlightAnalyzer(config.getQueryText());
		}
		analyzer = preAnalyzer;

		fuzzyAnalyzer = new GermanAnalyzer(Version.LUCENE_40, preAnalyzer.getStopWords());
		// Shared by the parser and HighlightTermBuilder; after highlight terms are built, its
		// isLimitReached result is copied into limitReached.
		rewriteMethod = new TopTermsScoringBooleanQueryRewrite(1024);

		parser = new QueryParser(Version.LUCENE_40, "TEXT", analyzer);
		parser.setMultiTermRewriteMethod(rewriteMethod);
		// Phrase terms may be up to two positions apart, and terms may begin with a wildcard.
		parser.setPhraseSlop(2);
		parser.setAllowLeadingWildcard(true);
		parser.setFuzzyAnalyzer(fuzzyAnalyzer);
	}

	@Override
	public List search(String queryText) throws IOException, ParseException {
		resetTimings();
		resetLimit();
		long t0 = System.nanoTime();
		Query query = parser.parse(queryText);

		// Keeps the 200 best hits in score order, while getTotalHits still counts every match.
		TopDocsCollector owCollector = TopScoreDocCollector.create(200, true);
		searcher.search(query, owCollector);
		searchNanos = elapsedSince(t0);

		lastQuery = query.toString();
		totalHits = owCollector.getTotalHits();

		t0 = System.nanoTime();
		// Built from the parsed query and the reader with the shared rewrite method; its terms
		// drive the per-document offset reading below.
		HighlightTermBuilder termsBuilder = new HighlightTermBuilder(query, reader, rewriteMethod);

		limitReached = rewriteMethod.isLimitReached();
		long t1 = System.nanoTime();
		TermOffsetReader tor = new TermOffsetReader(reader, "TEXT", termsBuilder.getTerms());
		highlightNanos += elapsedSince(t1);

		int size = Math.min(200, owCollector.getTotalHits());
		List results = new ArrayList(size);
		ScoreDoc[] docs = owCollector.topDocs().scoreDocs;

		float score;
		int docId;
		Document doc;
		ScoreDoc docItem;
		for (int i = 0; i < docs.length; i++) {
			docItem = docs[i];
			docId = docItem.doc;
			score = docItem.score;
			doc = searcher.doc(docId);
			long t3 = System.nanoTime();
			// Raw term offsets in TEXT for this document; FragmentMerger then merges them into the
			// spans that SnippetBuilder sorts and renders.
			List offsets = tor.getOffsets(docId);
			termNanos += elapsedSince(t3);

			t3 = System.nanoTime();
			offsets = new FragmentMerger(offsets, termsBuilder).merge();
			offsetNanos += elapsedSince(t3);

			String text = doc.getField("TEXT").stringValue();

			SnippetBuilder wrapper = new SnippetBuilder(offsets.size(), score, offsets, text, isExplain());

			// Only documents with a cfiIndex field get their merged spans rendered as location
			// ranges through the stored offset table; otherwise the builder's fragments stay null.
			IndexableField cfiIndexField = doc.getField("cfiIndex");
			if (cfiIndexField != null) {
				String cfiIndex = cfiIndexField.stringValue();
				OffsetMap offsetMap = parseOffsetMap(cfiIndex);
				wrapper.setFragments(formatRanges(offsets, offsetMap));
			}

			IndexableField pathIndexField = doc.getField("PATH");
			if (pathIndexField != null) {
				String path = pathIndexField.stringValue();
				wrapper.setPath(path);
			}

			long t4 = System.nanoTime();
			docLoadNanos += elapsedSince(t4);

			results.add(wrapper);
			// In explain mode, Lucene's score explanation for each hit is printed to standard
			// output.
			if (explain) {
				System.out.println("Explanation: " + searcher.explain(query, docId).toString());
			}
		}

		totalNanos = elapsedSince(t0);

		return results;
	}

}
