package highlight;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.MultiPhraseQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;

/**
 * The terms a query matches in the index, its wildcard, prefix and fuzzy parts expanded through
 * the searcher's rewrite method: the terms whose offsets are highlighted.
 */
public class HighlightTermBuilder {
	private final Set<Term> terms;
	private final boolean phrase;

	public HighlightTermBuilder(Query query, IndexReader reader, TopTermsScoringBooleanQueryRewrite rewrite) throws IOException {
		rewrite.resetLimit();
		Query rewritten = query;
		for (Query next = query.rewrite(reader); next != rewritten; next = rewritten.rewrite(reader)) {
			rewritten = next;
		}
		Set<Term> collected = new HashSet<Term>();
		try {
			rewritten.extractTerms(collected);
		} catch (UnsupportedOperationException e) {
			// a query part without terms of its own (e.g. match-all) highlights nothing
		}
		terms = Collections.unmodifiableSet(collected);
		phrase = containsPhrase(rewritten);
	}

	private static boolean containsPhrase(Query query) {
		if (query instanceof PhraseQuery || query instanceof MultiPhraseQuery) {
			return true;
		}
		if (query instanceof BooleanQuery) {
			for (BooleanClause clause : ((BooleanQuery) query).clauses()) {
				if (containsPhrase(clause.getQuery())) {
					return true;
				}
			}
		}
		return false;
	}

	public Set<Term> getTerms() {
		return terms;
	}

	/** Whether the query holds a phrase, whose words are highlighted as one passage. */
	public boolean hasPhrase() {
		return phrase;
	}
}
