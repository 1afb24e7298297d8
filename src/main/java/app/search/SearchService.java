/*
 * Entry point for queries. It opens one directory reader on the configured path and lazily creates
 * a single Lucene searcher and a single substring searcher that share it. search trims the query
 * and sends bracketed queries to substring search; all other queries try Lucene first. With
 * fallbackOnError set, an empty Lucene result or an exception moves the query to substring search.
 * lastSearcher records which searcher answered, and the synchronized methods let the cached
 * searchers be reused across calls.
 */
package app.search;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.store.SimpleFSDirectory;

public class SearchService {
	private LuceneSearcher luceneSearcher;
	private SubstringSearcher substringSearcher;
	private final IndexConfig config;
	private final boolean fallbackOnError;
	private IndexReader reader;
	private AbstractSearcher lastSearcher;
	private final boolean explain;

	public SearchService(IndexConfig index, boolean fallbackOnError, boolean explain) throws IOException {
		this.config = index;
		this.fallbackOnError = fallbackOnError;
		this.explain = explain;
		this.reader = DirectoryReader.open(new SimpleFSDirectory(new File(index.getIndexPath())));
	}

	private synchronized LuceneSearcher getLuceneSearcher() throws IOException {
		if (luceneSearcher == null) {
			luceneSearcher = new LuceneSearcher(reader, config, explain);
		}
		return luceneSearcher;
	}

	private synchronized SubstringSearcher getSubstringSearcher() {
		if (substringSearcher == null) {
			substringSearcher = new SubstringSearcher(reader, config, explain);
		}
		return substringSearcher;
	}

	public synchronized List search(String query) throws IOException, ParseException {
		query = query.trim();
		// Queries wrapped in angle brackets go straight to the substring search.
		if (query.length() >= 2 && query.startsWith("<") && query.endsWith(">")) {
			this.lastSearcher = getSubstringSearcher();
			return this.lastSearcher.search(query);
		}
		AbstractSearcher searcher = getLuceneSearcher();
		this.lastSearcher = searcher;
		try {
			List l = searcher.search(query);
			// Without fallback, an empty list is returned as it is; with fallback, only a
			// non-empty list ends here.
			if (l.size() > 0 || !fallbackOnError) {
				return l;
			}
		} catch (Exception x) {
			if (!fallbackOnError) {
				throw x;
			}
			System.out.println("Lucene search failed with exception, will try substring search");
			x.printStackTrace();
		}

		searcher = getSubstringSearcher();
		this.lastSearcher = searcher;
		return searcher.search(query);
	}
}
