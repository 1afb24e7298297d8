package highlight;

import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermContext;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopTermsRewrite;

/**
 * Rewrites wildcard, prefix and fuzzy terms to a scoring boolean query of at most {@code size}
 * terms (as Lucene's MultiTermQuery.TopTermsScoringBooleanQueryRewrite), and remembers whether a
 * rewrite had to stop at that limit.
 */
public class TopTermsScoringBooleanQueryRewrite extends TopTermsRewrite<BooleanQuery> {
	private int clauses;
	private boolean limitReached;

	public TopTermsScoringBooleanQueryRewrite(int size) {
		super(size);
	}

	@Override
	protected int getMaxSize() {
		return BooleanQuery.getMaxClauseCount();
	}

	@Override
	protected BooleanQuery getTopLevelQuery() {
		clauses = 0;
		return new BooleanQuery(true);
	}

	@Override
	protected void addClause(BooleanQuery topLevel, Term term, int docCount, float boost, TermContext states) {
		TermQuery tq = new TermQuery(term, states);
		tq.setBoost(boost);
		topLevel.add(tq, BooleanClause.Occur.SHOULD);
		clauses++;
		if (clauses >= Math.min(getSize(), getMaxSize())) {
			limitReached = true;
		}
	}

	/** Whether a rewrite since the last {@link #resetLimit()} kept only the top terms. */
	public boolean isLimitReached() {
		return limitReached;
	}

	public void resetLimit() {
		limitReached = false;
	}
}
