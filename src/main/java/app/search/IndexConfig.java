/*
 * Holds the index directory path given at construction and a query text that can be set later.
 */
package app.search;

public class IndexConfig {
	private String indexPath;
	private String queryText;

	public IndexConfig(String path) {
		this.indexPath = path;
	}

	public String getIndexPath() {
		return indexPath;
	}

	public String getQueryText() {
		return queryText;
	}

	public void setQueryText(String queryText) {
		this.queryText = queryText;
	}
}
