package highlight;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.core.LowerCaseFilter;
import org.apache.lucene.analysis.core.StopFilter;
import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.analysis.de.GermanLightStemFilter;
import org.apache.lucene.analysis.de.GermanNormalizationFilter;
import org.apache.lucene.analysis.standard.StandardFilter;
import org.apache.lucene.analysis.standard.StandardTokenizer;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.analysis.util.StopwordAnalyzerBase;
import org.apache.lucene.analysis.util.WordlistLoader;

/**
 * The German analysis the index was built with (standard tokens, lower case, stop words, German
 * normalization and light stemming), so that query terms meet the indexed terms and their offsets.
 * The stop words come from a Snowball-format word list; without one, Lucene's German stop words.
 */
public class HighlightAnalyzer extends StopwordAnalyzerBase {

	public HighlightAnalyzer(String stopWords) {
		super(loadStopWords(stopWords));
	}

	private static CharArraySet loadStopWords(String stopWords) {
		if (stopWords == null) {
			return GermanAnalyzer.getDefaultStopSet();
		}
		try {
			return WordlistLoader.getSnowballWordSet(new StringReader(stopWords));
		} catch (IOException e) {
			return GermanAnalyzer.getDefaultStopSet();
		}
	}

	public CharArraySet getStopWords() {
		return getStopwordSet();
	}

	@Override
	protected TokenStreamComponents createComponents(String fieldName, Reader reader) {
		Tokenizer source = new StandardTokenizer(reader);
		TokenStream result = new StandardFilter(source);
		result = new LowerCaseFilter(result);
		result = new StopFilter(result, stopwords);
		result = new GermanNormalizationFilter(result);
		result = new GermanLightStemFilter(result);
		return new TokenStreamComponents(source, result);
	}
}
