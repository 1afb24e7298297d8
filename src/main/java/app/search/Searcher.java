/*
 * Single-method contract: run a query string and return a list of results.
 */
package app.search;

import java.io.IOException;
import java.util.List;

import org.apache.lucene.queryparser.classic.ParseException;

public interface Searcher {
	List search(String query) throws IOException, ParseException;
}
