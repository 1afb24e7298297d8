/*
 * Extends Lucene's classic query parser so that more query terms meet the indexed terms. Fuzzy
 * terms run through a separate analyzer set by setFuzzyAnalyzer. Wildcard and prefix terms get
 * German umlauts and ß folded by hand. Without a fuzzy analyzer, fuzzy terms pass through
 * unchanged.
 */
package highlight;

import java.io.IOException;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.search.Query;
import org.apache.lucene.util.Version;

/**
 * Lucene's classic query parser, whose fuzzy terms ({@code word~}) are first normalized by a
 * separate analyzer, so that they are compared with the indexed (stemmed) terms.
 */
public class QueryParser extends org.apache.lucene.queryparser.classic.QueryParser {
	private Analyzer fuzzyAnalyzer;

	public QueryParser(Version matchVersion, String field, Analyzer analyzer) {
		super(matchVersion, field, analyzer);
	}

	public void setFuzzyAnalyzer(Analyzer fuzzyAnalyzer) {
		this.fuzzyAnalyzer = fuzzyAnalyzer;
	}

	@Override
	protected Query getFuzzyQuery(String field, String termStr, float minSimilarity) throws ParseException {
		String normalized = termStr;
		if (fuzzyAnalyzer != null) {
			normalized = normalize(field, termStr);
		}
		return super.getFuzzyQuery(field, normalized, minSimilarity);
	}

	/** Wildcard and prefix terms skip the analyzer: fold their umlauts as the German normalization did. */
	@Override
	protected Query getWildcardQuery(String field, String termStr) throws ParseException {
		return super.getWildcardQuery(field, foldUmlauts(termStr));
	}

	@Override
	protected Query getPrefixQuery(String field, String termStr) throws ParseException {
		return super.getPrefixQuery(field, foldUmlauts(termStr));
	}

	/**
	 * Maps each umlaut to its base vowel, keeping its case, and maps ß to ss, so the result can be
	 * longer than the input; for example, "Füße" becomes "Fusse".
	 */
	static String foldUmlauts(String term) {
		StringBuilder folded = new StringBuilder(term.length());
		for (int i = 0; i < term.length(); i++) {
			char c = term.charAt(i);
			switch (c) {
				case '\u00e4': case '\u00c4': folded.append(c == '\u00e4' ? 'a' : 'A'); break;
				case '\u00f6': case '\u00d6': folded.append(c == '\u00f6' ? 'o' : 'O'); break;
				case '\u00fc': case '\u00dc': folded.append(c == '\u00fc' ? 'u' : 'U'); break;
				case '\u00df': folded.append("ss"); break;
				default: folded.append(c);
			}
		}
		return folded.toString();
	}

	private String normalize(String field, String termStr) throws ParseException {
		TokenStream stream = null;
		try {
			stream = fuzzyAnalyzer.tokenStream(field, termStr);
			CharTermAttribute term = stream.addAttribute(CharTermAttribute.class);
			stream.reset();
			// Only the first token is used. If the analyzer yields no token, for example because
			// it drops the word, the original text is kept.
			String result = stream.incrementToken() ? term.toString() : termStr;
			stream.end();
			return result;
		} catch (IOException e) {
			// An IOException becomes a ParseException, so callers see the parser's usual failure
			// type.
			throw new ParseException("Cannot analyze fuzzy term " + termStr + ": " + e.getMessage());
		} finally {
			// Closes the stream on every path. An error on close is ignored so that it does not
			// replace the result or an exception already thrown.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
